/*
 * Animates the height of the FragmentContainerView that encloses a target view, together with a
 * fade-in of the target and, when enabled, a horizontal slide. g records the container's current
 * height and pins its layout height to that value. d measures the container at full screen width
 * with unbounded height and records the result, capped at the screen height minus the status bar.
 * k plays the height, alpha and optional slide animators together. AnimationVisibilityListener
 * mode 0 returns the container to WRAP_CONTENT when the height animation ends. Subclasses must
 * also be Settings2, because k casts to it.
 */
package app.settings3

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentContainerView
import app.payment3.HeightUpdateListener
import animation.q_2
import animation.x_2

/**
 * Base transition that captures the height of the enclosing fragment container
 * and animates it together with a fade-in and an optional horizontal slide.
 */
abstract class HeightTransition : q_2() {

    companion object {
        private val TRANSITION_PROPERTIES = arrayOf(
            "heightTransition:height",
            "heightTransition:viewType"
        )

        private fun getDisplaySize(view: View): Point {
            val size = Point()
            (view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay
                .getSize(size)
            return size
        }

        private fun findFragmentContainer(view: View?): View? {
            var current = view
            while (current != null) {
                if (current is FragmentContainerView) return current
                current = current.parent as? View
            }
            return null
        }
    }

    override fun d(transitionValues: x_2) {
        val targetView = transitionValues.b
        // d requires the target to sit inside a FragmentContainerView and throws otherwise; g
        // falls back to the target's own height.
        val fragmentContainer = findFragmentContainer(targetView)!!

        val screenWidth = getDisplaySize(fragmentContainer).x
        fragmentContainer.measure(
            View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        val desiredHeight = fragmentContainer.measuredHeight
        val screenHeight = getDisplaySize(fragmentContainer).y
        val ctx = fragmentContainer.context
        val statusBarId = ctx.resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (statusBarId > 0) ctx.resources.getDimensionPixelSize(statusBarId) else 0
        // Example: a screen height of 2000 and a status bar of 80 give a cap of 1920, so a
        // measured height of 2500 is recorded as 1920.
        val maxHeight = screenHeight - statusBarHeight

        transitionValues.a.put("heightTransition:height", desiredHeight.coerceAtMost(maxHeight))
        transitionValues.a.put("heightTransition:viewType", "end")
    }

    override fun g(transitionValues: x_2) {
        val targetView = transitionValues.b
        val fragmentContainer = findFragmentContainer(targetView)

        transitionValues.a.put("heightTransition:height", fragmentContainer?.height ?: targetView.height)
        transitionValues.a.put("heightTransition:viewType", "start")

        if (fragmentContainer != null) {
            val lp = fragmentContainer.layoutParams
            lp.height = fragmentContainer.height
            fragmentContainer.layoutParams = lp
        }
    }

    override fun k(sceneRoot: ViewGroup, startValues: x_2?, endValues: x_2?): Animator? {
        if (startValues == null || endValues == null) return null

        val animators = ArrayList<Animator>()
        // Both values must hold an Int height, or the casts throw.
        val startHeight = startValues.a["heightTransition:height"] as Int
        val endHeight = endValues.a["heightTransition:height"] as Int
        val targetView = endValues.b

        val heightAnimator = ValueAnimator.ofInt(startHeight, endHeight).apply {
            val container = findFragmentContainer(targetView)!!
            addUpdateListener(HeightUpdateListener(2, container))
            addListener(AnimationVisibilityListener(0, container))
        }
        animators.add(heightAnimator)

        val alphaAnimator = ObjectAnimator.ofFloat(targetView, View.ALPHA, 0f, 1f)
        animators.add(alphaAnimator)

        val s = this as Settings2
        if (s.enabled) {
            // Both branches take their bounds from the start values. Example: with left 0 and
            // right 1080, dirty slides from 1080 to 0; otherwise it slides from -1080 to 0.
            val animator = if (s.dirty) {
                val startBounds = startValues.b
                ObjectAnimator.ofFloat(targetView, View.TRANSLATION_X,
                    startBounds.right.toFloat(), startBounds.left.toFloat())
            } else {
                val endBounds = startValues.b
                ObjectAnimator.ofFloat(targetView, View.TRANSLATION_X,
                    -endBounds.right.toFloat(), -endBounds.left.toFloat())
            }
            animators.add(animator)
        }

        return AnimatorSet().apply {
            interpolator = k1.b_2()
            // A null id gives the default duration of 400 ms.
            duration = s.id ?: 400L
            playTogether(animators)
        }
    }

    override fun p(): Array<String> = TRANSITION_PROPERTIES
}
