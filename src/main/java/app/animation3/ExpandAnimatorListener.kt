/*
 * Keeps an ExpandableLinearLayout's isAnimating flag in step with an animation, and mode decides
 * which end acts. Any non-zero mode only raises the flag at start. Mode 0 only clears the flag at
 * the end and then settles the expanded state.
 */
package app.animation3

import android.animation.Animator
import ru.av.core.widgets.expandable.ExpandableLinearLayout

class ExpandAnimatorListener(
    private val layout: ExpandableLinearLayout,
    private val index: Int,
    private val mode: Int,
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator) {
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationStart(animator: Animator) {
        when (mode) {
            0 -> {}
            else -> {
                layout.isAnimating = true
                val callback = layout.onViewExpandListener
            }
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        when (mode) {
            0 -> {
                layout.isAnimating = false
                // The layout is expanded only when index is past closePosition. Index 3 with
                // closePosition 2 expands it, but index 2 does not.
                layout.setExpanded(index > layout.closePosition)
                val callback = layout.onViewExpandListener
            }
            else -> {}
        }
    }
}
