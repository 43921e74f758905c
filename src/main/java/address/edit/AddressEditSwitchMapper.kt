/*
 * Acts as a mapper whose `kind` selects the transformation. Kind 0 turns a Boolean into an address
 * stream: false reads the saved delivery addresses and picks the one with the argument's id, while
 * true observes the `TIMESLOTS_OLD_API` toggle and flat-maps it into an address lookup. Kind 1
 * unwraps a boxed address into a UI model. Other kinds validate a form state against its payload.
 */
package address.edit

import addresses.SavedAddressRepository
import app.rx.operators.ValueBox
import app.stamp.mapper.StatisticsMapper
import app.user.model.UserAddress
import flows.EventProcessor
import functions.Mapper
import lookup.AddressLookupFunction
import mappers.AddressByIdMapper
import operators.MapOperator
import toggles.FeatureToggle
import validation.AddressEditValidationStrategy
import java.util.NoSuchElementException

class AddressEditSwitchMapper(
    val presenter: AddressEditViewModel,
    val kind: Int
) : Mapper<Any?, Any?> {
    override fun apply(p1: Any?): Any? = when (kind) {
        0 -> {
            // The input must be a non-null Boolean, or the cast throws.
            val isEnabled = p1 as Boolean
            if (!isEnabled) {
                val getSavedDeliveryAddressUseCase = presenter.getSavedDeliveryAddressUseCase
                val addressId = presenter.arguments.addressId
                // The repository is cast unchecked to `SavedAddressRepository`, so any other
                // implementation throws here.
                val repository = getSavedDeliveryAddressUseCase.repository as SavedAddressRepository
                val addresses = repository.observeAddresses(false)
                MapOperator(addresses, AddressByIdMapper(addressId, 2), 1)
            } else {
                val getSavedAddressUseCase = presenter.getSavedAddressUseCase
                val addressId = presenter.arguments.addressId
                val toggle = FeatureToggle.TIMESLOTS_OLD_API
                val toggleFlow = getSavedAddressUseCase.featureToggles.observe(toggle).toEventProcessor()
                val lookup = AddressLookupFunction(getSavedAddressUseCase, addressId, false, 2)
                val bufferSize = EventProcessor.bufferSize
                // The same buffer size is passed for both numeric arguments, and `false` is passed
                // as the error flag.
                toggleFlow.flatMap(lookup, false, bufferSize, bufferSize)
            }
        }
        1 -> {
            val valueBox = p1 as ValueBox
            val address = valueBox.value as UserAddress?
                ?: throw NoSuchElementException()
            StatisticsMapper.toUiModel(address)
        }
        else -> {
            val state = p1 as AddressEditState
            // The validator gets both the address and the full state.
            AddressEditValidationStrategy.validate(state.payload, state)
        }
    }
}
