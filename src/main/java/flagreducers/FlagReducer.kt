package flagreducers

import address.selection2.DeliveryTypesMapFragmentState

/** Sets one of the delivery map's flags; kind 4 is whether the chosen store's card shows. */
class FlagReducer(private val flag: Boolean, private val kind: Int) : (DeliveryTypesMapFragmentState) -> DeliveryTypesMapFragmentState {
    override fun invoke(state: DeliveryTypesMapFragmentState): DeliveryTypesMapFragmentState = when (kind) {
        4 -> state.copy(isApplyStoreScreenVisible = flag)
        else -> state
    }
}
