package app.cart.ui

import app.counter.ui.CounterStateListener
import app.counter.ui.CounterViewUiModel
import ru.av.widgets.cartstatecontroller.CartStateController

class CartStateObserver(
    val controller: CartStateController
): CounterStateListener {

    override fun onIncrement(state: CounterViewUiModel) {
        controller.actionProcessor?.handle(SimpleAction.INCREMENT)

        // Animations start only when the given state reports decrement as unavailable.
        if (!state.decrementAvailable) {
            CartStateController.startAnimations(controller)
        }
    }

    override fun onDecrement(state: CounterViewUiModel) {

        controller.uiModel?.let {
            // Without stamps a decrement sends SHARE; otherwise it sends the same add action as
            // the button.
            if (!it.isStampsAvailable) {
                controller.actionProcessor?.handle(SimpleAction.SHARE)
            } else {
                if (it.isDeliveryNotSet) {
                    controller.playTintFeedback(controller.counterView)
                }
                controller.actionProcessor?.handle(AddToCartClicked(false))
            }
        }
    }
}
