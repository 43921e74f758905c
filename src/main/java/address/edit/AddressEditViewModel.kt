/*
 * Loads one saved delivery address, picked by the id in the arguments, and turns its
 * apartment/office, floor, porch and intercom values into an edit-screen state held in a reducer
 * store. Save sends edited values through the profile update use case. The loaded address is kept
 * in userAddress: field-change actions replace it with edited copies, and save sends its current
 * value, so both depend on the load having finished. The screen observes only the store, through
 * the forwarded LiveData and listener methods. Back and a completed save both navigate back
 * through the marker.
 */
package address.edit

import addressfield.AddressFieldType
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.delivery7.GetSavedDeliveryAddressesUseCase
import app.effects2.ErrorHandler
import app.events2.Action2
import app.events2.ActionProcessor
import app.rx.applySchedulers
import app.extensions.goBack as navigateBack
import app.address.edit.AddressEditScreenArguments
import app.nav.BaseViewModel
import app.profile.usecase.UpdateProfileAddressUseCase
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.user.model.UserAddress
import io.reactivex.rxjava3.kotlin.subscribeBy
import ru.av.feature.address.screens.edit.view.AddressComponentUI
import ru.av.feature.address.screens.edit.view.AddressEditContent
import ru.av.feature.address.screens.edit.view.AddressEditScreenState
import ru.av.feature.address.screens.edit.view.AddressEditScreenUserAction

/**
 * Address load starts in init, so the screen shows Loading until the saved address of the
 * arguments' id is mapped to a state.
 */
class AddressEditViewModel constructor(
    savedStateHandle: SavedStateHandle,
    val navController: Marker,
    val errorHandler: ErrorHandler,
    val arguments: AddressEditScreenArguments,
    val getSavedDeliveryAddressUseCase: GetSavedDeliveryAddressesUseCase,
    val updateUserAddressUseCase: UpdateProfileAddressUseCase,
) : BaseViewModel(),
    ActionProcessor,
    LifecycleHolder<AddressEditScreenState> {

    /**
     * Starts as Loading and changes only when the load stream dispatches the mapped
     * UpdateAddressState; field edits never dispatch a new state.
     */
    private val store = ReducerStore<AddressEditScreenState>(AddressEditScreenState.Loading)

    /**
     * Assigned inside the load stream before mapping, so the state and this field come from the
     * same address. Field changes check isInitialized and are dropped before that point, while
     * save reads the field directly and so requires the load to have completed.
     */
    lateinit var userAddress: UserAddress

    /**
     * first throws when no returned address has the argument's id; that failure goes to onError,
     * and the store then stays on Loading.
     */
    init {
        // Each later emission of that stream replaces the whole state.
        addAction(
            getSavedDeliveryAddressUseCase.getDeliveryAddresses(null, forceUpdate = true)
                .map { addresses -> addresses.first { it.id == arguments.userAddressId } }
                .map { address -> address.also { userAddress = it } }
                .map { address -> map(address) }
                .applySchedulers()
                .subscribeBy(
                    onError = ErrorHandlerReference(errorHandler, 0)::onError,
                    onSuccess = { state -> store.dispatchState(state) }
                )
        )
    }

    /** The address' flat details as the screen's inputs show them. */
    private fun map(address: UserAddress) = AddressEditScreenState.UpdateAddressState(
        AddressEditContent(listOf(
            AddressComponentUI(AddressComponentUI.Type.PRIMARY, address.apartmentOffice),
            AddressComponentUI(AddressComponentUI.Type.FLOOR, address.floor),
            AddressComponentUI(AddressComponentUI.Type.PORCH, address.porch),
            AddressComponentUI(AddressComponentUI.Type.INTERCOM, address.intercom),
        )),
        saveButtonEnabled = true,
    )

    /**
     * All three LifecycleHolder members forward straight to the store, so observers and listeners
     * see exactly the states dispatched there.
     */
    override fun getLifecycle(): LiveData<AddressEditScreenState> = store.getLifecycle()

    override fun addListener(reducer: (AddressEditScreenState) -> AddressEditScreenState) = store.addListener(reducer)

    override fun removeListener(block: (AddressEditScreenState) -> Unit) = store.removeListener(block)

    /**
     * Saving merges the edited fields into the loaded address; the screen closes only after
     * the update completes, while an error leaves it open and shows its alert (the server's message).
     */
    override fun handle(action: Action2): Unit = when (action) {
        is AddressEditScreenUserAction.OnSaveAddressButtonClick -> {
            // Registered with addAction just like the load. Navigation happens only in onComplete,
            // so on error the screen stays open, and the error handler gets a different second
            // argument here than in the load.
            addAction(
                updateUserAddressUseCase.execute(userAddress, "")
                    .applySchedulers()
                    .subscribeBy(
                        onError = ErrorHandlerReference(errorHandler, 1)::onError,
                        onComplete = { navController.navigateBack() }
                    )
            )
        }
        is AddressEditScreenUserAction.OnBackButtonPressed -> navController.navigateBack()
        is AddressEditScreenUserAction.AddressFieldChange -> if (::userAddress.isInitialized) {
            // Only the kept address changes, and the store state keeps the values from load. For
            // example, FLOOR with value "3" yields a copy whose floor is "3", with
            // apartmentOffice, porch and intercom unchanged. The when is an expression with no
            // else, so these four branches must cover every AddressFieldType.
            userAddress = when (action.type) {
                // APARTMENT edits apartmentOffice, the value the map function shows as the PRIMARY
                // component.
                AddressFieldType.APARTMENT -> userAddress.copy(apartmentOffice = action.value)
                AddressFieldType.FLOOR -> userAddress.copy(floor = action.value)
                AddressFieldType.PORCH -> userAddress.copy(porch = action.value)
                AddressFieldType.INTERCOM -> userAddress.copy(intercom = action.value)
            }
        } else Unit
        else -> Unit
    }
}
