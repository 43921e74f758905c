package app.tutorial

import android.animation.ObjectAnimator
import android.view.ViewGroup
import app.events2.EventHandler
import ui.spotlight.SpotlightView
import ui.tour.TourTarget

/**
 * The tutorial's controller (the name `AnimationEndListener` gives it): it lays [view], the overlay, over [container],
 * shows [items] one step at a time and takes the overlay down, reporting the overlay's start and end to [eventHandler].
 */
class ExpandableAdapter(
    @JvmField val container: ViewGroup,
    @JvmField val view: SpotlightView,
    @JvmField val items: List<TourTarget>,
    @JvmField val eventHandler: EventHandler?,
) {
    /** The step shown, -1 before the first and after the overlay is taken down. */
    @JvmField
    var activeStep = -1

    fun setStep(index: Int) {
        activeStep = index
        view.showStep(items[index])
    }

    /** Fades the overlay in over the container; its first step follows (`AnimationEndListener`'s second form). */
    fun start() {
        container.addView(view, ViewGroup.LayoutParams(container.width, container.height))
        ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply { addListener(AnimationEndListener(this@ExpandableAdapter, 1)) }.start()
    }

    /** Hides the step, then takes the overlay down at once (`AnimationEndListener`'s first form). */
    fun stop() {
        val end = { ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).apply { duration = 0; addListener(AnimationEndListener(this@ExpandableAdapter)) }.start() }
        if (view.step == null) end() else view.animateOut(end)
    }
}
