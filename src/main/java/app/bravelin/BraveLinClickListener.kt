/*
 * Turns a click into a cart action and hands it to the cart view's processor. Nothing happens
 * while that processor is null.
 */
package app.bravelin

import android.view.View
import ru.av.widgets.emptystubview.BraveLinCartView

class BraveLinClickListener(private val braveLinView: BraveLinCartView, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Only action 0 sends PRIMARY_CLICK; every other value, negatives included, sends
        // SECONDARY_CLICK.
        when(action) {
            0 ->
                braveLinView.actionCartProcessor?.handle(DiscountView.PRIMARY_CLICK)
            else ->
                braveLinView.actionCartProcessor?.handle(DiscountView.SECONDARY_CLICK)
        }
    }
}
