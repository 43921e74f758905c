/*
 * Converts the untyped value in an RxJava chain into a list for address selection, picking the
 * path by the mode fixed at construction. The casts are unchecked, so callers must pair mode 0
 * with a mutable list and every other mode with a List of Address.
 */
package address.selection2

import address.Address
import app.address.AddressUiModel
import io.reactivex.rxjava3.functions.Function
import location.Coordinates
import stores.StoreSorter

class ListMapper(private val viewModel: AddressSelectionViewModel, private val location: Coordinates, private val mode: Int) : Function<Any, Any> {
    override fun apply(value: Any): Any {
        val list: MutableCollection<AddressUiModel>
        // Mode 0 hands the list to the store sorter; other modes map each address to its UI model
        when (mode) {
            0 -> return StoreSorter.sortByLocation(value as MutableList<Any?>, location)
            else -> {
                val addresses        = value as List<Address>
                // Presized to the input size; an empty input gives an empty result list.
                list = ArrayList<AddressUiModel>(addresses.size)
                addresses.forEach { address ->
                    val addressUiModel = viewModel.addressToAddressUiModelMapper.map(address, location)
                    list.add(addressUiModel as AddressUiModel)
                }
            }
        }
        return list
    }
}
