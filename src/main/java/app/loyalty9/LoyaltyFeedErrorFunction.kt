package app.loyalty9

import app.delivery5.DeliveryMethodViewState
import app.error3.Logger2

// Kind 1 stands for the view model's delivery method handler (processNewDeliveryMethod), every
// other kind for the logger's error method.
internal class LoyaltyFeedErrorFunction(
    private val receiver: Any,
    private val kind: Int,
) : Function1<Any?, Unit> {

    // The receiver must be a Logger here. Kind 1 instances hold a LoyaltyViewModel instead.
    operator fun invoke(p0: Throwable) {
        (receiver as Logger2).error(p0)
    }



    // Swaps only deliveryMethodViewState and keeps every other field of the current state.
    operator fun invoke(p0: DeliveryMethodViewState) {
        (receiver as LoyaltyViewModel).addListener { state: LoyaltyFeedFragmentState ->
            state.copy(
                deliveryMethodViewState = p0
            )
        }
    }



    // Dispatch follows kind, not the argument's type, so a mismatched argument throws
    // ClassCastException.
    override fun invoke(p1: Any?) {
        when (this.kind) {
            1 -> this.invoke(p1 as DeliveryMethodViewState)
            else -> this.invoke(p1 as Throwable)
        }
    }
}
