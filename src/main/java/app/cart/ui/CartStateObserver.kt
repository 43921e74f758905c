/*
 * Forwards counter decrements and increments to the controller's action processor, using the
 * controller's UI model to choose the increment action.
 */
package app.cart.ui

import app.counter.ui.CounterStateListener
import app.counter.ui.CounterViewUiModel
import ru.av.widgets.cartstatecontroller.CartStateController

class CartStateObserver(
    val controller: CartStateController
): CounterStateListener {

    override fun onDecrement(state: CounterViewUiModel) {
        controller.actionProcessor?.handle(CartSimpleAction.REMOVE)

        // REMOVE is sent on every decrement; the animations start only when the new state allows
        // no further decrement.
        if (!state.decrementAvailable) {
            CartStateController.startAnimations(controller)
        }
    }

    override fun onIncrement(state: CounterViewUiModel) {

        // With no UI model, increments are ignored.
        controller.uiModel?.let {
            // An unavailable product's increment sends SHARE; otherwise it sends the same add action as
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
