package searchtext

import address.selection2.DeliveryTypesMapFragmentState
import app.store3.LifecycleHolder

/**
 * Kind 1: an address suggestion that is not precise enough to open is searched for as text. Its
 * search text is put into the delivery search input; the input hands the text on as typed text
 * (OnTextInputted), which runs the address search.
 */
class SearchTextCallback(
    private val kind: Int,
    private val owner: LifecycleHolder<DeliveryTypesMapFragmentState>,
    private val query: String,
) : (DeliveryTypesMapFragmentState) -> Unit {

    override fun invoke(state: DeliveryTypesMapFragmentState) {
        owner.addListener { current ->
            val delivery = current.deliveryUiModel
            current.copy(
                deliveryUiModel = delivery.copy(
                    searchLocationsUiModel = delivery.searchLocationsUiModel.copy(searchText = query),
                ),
            )
        }
    }
}
