/*
 * Puts a tab back on its static icon once its Lottie icon animation stops, hiding the animation
 * and rewinding it. A cancel also restyles the tab as unselected first.
 */
package app.ui.badge

import android.animation.Animator
import android.content.Context
import tabbar.BadgeViewHolder

class BadgeIconAnimatorListener(
    private val iconManager: BadgeIconManager,
    private val viewHolder: BadgeViewHolder,
    private val context: Context,
    private val itemId: Int
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        iconManager.toggleIconViews(viewHolder, false)
        // Rewinding to 0 makes the next play start from the first frame.
        viewHolder.animationViewIcon.progress = 0f
    }

    override fun onAnimationCancel(animation: Animator) {
        iconManager.updateBadgeView(viewHolder, context, false, itemId)
        iconManager.toggleIconViews(viewHolder, false)
        viewHolder.animationViewIcon.progress = 0f
    }

    override fun onAnimationRepeat(animation: Animator) {}
}
