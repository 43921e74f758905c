package cart.ui

import android.view.View
import app.cart6.CartAction
import cart.presentation.FourthButtonClicked
import cart.presentation.SecondButtonClicked
import ru.av.feature.cart.screens.cart.view.CartFragment

/** Shared click listener for the cart screen; [index] selects which action is sent to the fragment's processor. */
internal class CartActionClickListener(
    private val fragment: CartFragment,
    private val index: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Index 0, 1 and 2 each pick their own action; any other value, negative included, sends
        // FourthButtonClicked rather than failing.
        when (index) {
            0 -> fragment.actionProcessor.handle(CartAction.DefaultCartAction)
            1 -> fragment.actionProcessor.handle(SecondButtonClicked)
            2 -> fragment.actionProcessor.handle(CartAction.ThirdButtonClicked)
            else -> fragment.actionProcessor.handle(FourthButtonClicked)
        }
    }
}
