/*
 * On a click, wraps the stored URL, null included, in a BonusSpendWidgetAction and passes it to
 * the holder's actionProcessor.
 */
package obbevo.feed

import android.view.View
import bonus2.BonusSpendWidgetAction

class ActionClickListener(
    private val holder: BannerViewHolder,
    private val actionUrl: String?
) : View.OnClickListener {

    override fun onClick(v: View) {
        holder.actionProcessor.handle(
            BonusSpendWidgetAction(actionUrl)
        )
    }
}
