/*
 * Forwards a click to the placeholder view's action processor, handing it AdditionalOptionUiModel
 * both for index 0 and for any other index.
 */
package placeholder

import android.view.View
import ru.av.widgets.partnercard.placeholder.PartnerCardPlaceholderView

class PlaceholderClickListener(private val placeholderView: PartnerCardPlaceholderView, private val index: Int):View.OnClickListener {

    // Every click source of the placeholder sends the same action.
    override fun onClick(v: View?) {
        when(index){
            0 ->{
                // Because of the safe call, nothing is handled when the view has no action
                // processor set.
                placeholderView.actionProcessor?.handle(AdditionalOptionUiModel)
                return
            }
            else ->{
                placeholderView.actionProcessor?.handle(AdditionalOptionUiModel)
                return
            }
        }
    }
}
