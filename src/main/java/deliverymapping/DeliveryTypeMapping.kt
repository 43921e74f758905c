package deliverymapping

import address.Region
import address.selection2.DeliveryUiModel
import address.selection2.PickupUiModel
import address.selection2.DeliveryTypesMapFragmentState
import app.delivery.method.DeliveryMethod
import app.searchlocation.SearchLocationsViewUiModel
import ru.av.vkusomania.R

/** The delivery map's state before anything is loaded, for the way of delivery it opens on. */
object DeliveryTypeMapping {

    @JvmStatic
    fun deliveryTypeOf(method: DeliveryMethod): DeliveryTypesMapFragmentState = DeliveryTypesMapFragmentState(
        method,
        PickupUiModel(emptyList(), search(R.string.delivery_types_search_store_hint, null), setOf(Region.MOSCOW), null),
        DeliveryUiModel(null, search(R.string.delivery_types_search_address_hint, R.string.delivery_type_initial_hint_search_address)),
        false,
    )

    // An empty search panel: nothing found or typed yet, the apply button hidden until a choice.
    private fun search(editHint: Int, hint: Int?) = SearchLocationsViewUiModel(
        emptyList(), false, null, null, hint, editHint, R.string.delivery_types_apply, false, false, false,
        R.dimen.delivery_types_search_min_height,
    )
}
