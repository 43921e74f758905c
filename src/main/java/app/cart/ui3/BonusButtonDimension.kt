package app.cart.ui3

import ru.av.feature.cart.screens.cart.view.bonusesfororder.BonusesForOrderButton
import ru.av.vkusomania.R

// kind 0 yields the horizontal text padding, any other value the spacing dimension
internal class BonusButtonDimension(
    val view: BonusesForOrderButton,
    val kind: Int
) : () -> Int {

    /**
     * The resource is read on every call, so the size always follows the view's current resources.
     */
    override fun invoke(): Int {
        return if (kind == 0) {
            view.resources.getDimensionPixelSize(R.dimen.cart_bonuses_for_order_button_text_padding_horizontal)
        } else {
            view.resources.getDimensionPixelSize(R.dimen.spacings_4)
        }
    }
}
