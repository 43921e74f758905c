/*
 * On click, performs the holder's item-view click first, then sends ItemTapAction to the holder's
 * action processor.
 */
package checkout.items

import android.view.View
import app.checkout.state.ItemTapAction

internal class ClickDispatcher(private val holder: PromoCodeViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.apply {
            itemView.performClick()
            actionProcessor.handle(ItemTapAction)
        }
    }

}
