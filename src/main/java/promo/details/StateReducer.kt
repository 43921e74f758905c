/*
 * Reducer that ignores the incoming state. It rebuilds PromoData from the captured data, replacing
 * the items and recomputing the button state from those items.
 */
package promo.details

class StateReducer(private val data: PromoData, private val items: ArrayList<Any>, private val viewModel: PromoDetailsViewModel, private val mode: Int) : Function1<PromoState, PromoState> {
    override fun invoke(p: PromoState): PromoState {
        return PromoData(
            data.data.copy(
                couponItemDetails = items,
                buttonState = PromoDetailsViewModel.resolveSelectionState(viewModel, items)
            )
        )
    }
}
