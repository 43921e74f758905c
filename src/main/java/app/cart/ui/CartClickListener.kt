/*
 * Turns clicks on the cart controller's views into actions for the controller's action processor.
 * In mode 0, the controller's UI model and the add-to-cart button's current state pick the action.
 * Nothing is sent when the processor is null.
 */
package app.cart.ui

import android.view.View
import app.cart.model.ButtonState
import ru.av.widgets.cartstatecontroller.CartStateController

// mode 0 reacts to the cart button's current state; any other mode sends add-to-cart directly
class CartClickListener(
    val controller: CartStateController,
    val mode: Int
): View.OnClickListener{

    override fun onClick(v: View){
        when(mode) {
            0 -> {
                val stateModel = controller.uiModel
                // With no UI model, a mode-0 click does nothing at all.
                stateModel?.let {
                    val buttonView = controller.addToCartButton
                    when (buttonView.currentState) {
                        ButtonState.DEFAULT -> {
                            // The add action is still sent when delivery is unset; the tint
                            // feedback only plays alongside it.
                            if (it.isDeliveryNotSet) { controller.playTintFeedback(buttonView) }
                            controller.actionProcessor?.handle(AddToCartClicked(false))
                        }
                        ButtonState.IN_CART -> {
                            controller.actionProcessor?.handle(SimpleAction.IN_CART)
                        }
                        ButtonState.IS_PREORDER -> {
                            // The preorder date comes straight from the model and may be null.
                            controller.actionProcessor?.handle(PreorderClicked(it.preOrderDate))
                        }
                        ButtonState.OUT_OF_STOCK -> {
                            controller.actionProcessor?.handle(OutOfStockClicked(it.productCode))
                        }
                        ButtonState.ALCOHOL -> {
                            controller.actionProcessor?.handle(CartAlcoholClicked(it.isAlcohol))
                        }
                        ButtonState.SHARE_BALANCE ->{
                            controller.actionProcessor?.handle(SimpleAction.SHARE)
                        }
                        else -> { }
                    }
                }
            }
            else -> {
                // Reads neither the UI model nor the button state, so this sends even before a
                // model is set.
                controller.actionProcessor?.handle(AddToCartClicked(false))
            }
        }
    }

}
