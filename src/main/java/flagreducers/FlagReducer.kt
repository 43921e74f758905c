package flagreducers

import address.selection2.TaltaRixFragmentState

/** Sets one of the delivery map's flags; kind 4 is whether the chosen store's card shows. */
class FlagReducer(private val flag: Boolean, private val kind: Int) : (TaltaRixFragmentState) -> TaltaRixFragmentState {
    override fun invoke(state: TaltaRixFragmentState): TaltaRixFragmentState = when (kind) {
        4 -> state.copy(isApplyStoreScreenVisible = flag)
        else -> state
    }
}
