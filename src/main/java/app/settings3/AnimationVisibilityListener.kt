/*
 * Animator listener whose behaviour is picked by mode: mode 1 makes the view VISIBLE when the
 * animation starts, mode 0 sets the view's layout height back to WRAP_CONTENT when it ends, and
 * any other mode makes the view INVISIBLE at the end. Cancel and repeat do nothing in any mode.
 */
package app.settings3

import android.animation.Animator
import android.view.View
import android.view.ViewGroup

/** Manages view visibility and layout during height animations. */
class AnimationVisibilityListener(
    private val mode: Int,
    private val view: View,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {
        when (mode) {
            0 -> {}
            1 -> view.visibility = View.VISIBLE
            else -> {}
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        when (mode) {
            0 -> {
                val lp = view.layoutParams
                // Once the height animation ends, the view sizes to its content again instead of
                // staying at a fixed pixel height.
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                view.layoutParams = lp
            }
            1 -> {}
            else -> view.visibility = View.INVISIBLE
        }
    }

    override fun onAnimationCancel(animator: Animator) {
        when (mode) {
            0 -> {}
            else -> {}
        }
    }

    override fun onAnimationRepeat(animator: Animator) {
        when (mode) {
            0 -> {}
            else -> {}
        }
    }
}
