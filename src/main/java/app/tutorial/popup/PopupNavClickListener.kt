/*
 * Sends the owner's listener IDLE when index is 0 and PREPARED for any other index; nothing
 * happens without a listener.
 */
package app.tutorial.popup

import android.view.View
import app.tutorial.TutorialAnimationState

class PopupNavClickListener(val owner: PopupState, val index: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> owner.listener?.handle(TutorialAnimationState.IDLE)
            else -> owner.listener?.handle(TutorialAnimationState.PREPARED)
        }
    }
}
