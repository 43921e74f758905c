package tutorial

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.events2.EventHandler
import app.tutorial.ExpandableAdapter
import app.tutorial.TutorialStep
import app.tutorial.popup.PopupState
import app.tutorial3.TutorialArrow
import java.lang.ref.WeakReference
import ru.av.vkusomania.R
import ui.spotlight.SpotlightView
import ui.tour.TourTarget

/**
 * Builds a screen's tutorial over [activity]'s content: each step's target is found by its id, and the overlay's
 * steps, popups' buttons and start and end all report to [handler].
 */
class TutorialBuilder(private val activity: Activity, private val handler: EventHandler) {
    private val steps = mutableListOf<TutorialStep>()

    fun add(steps: List<TutorialStep>) {
        this.steps += steps
    }

    fun build(): ExpandableAdapter {
        fun find(id: Int) = WeakReference<View>(activity.findViewById(id))
        val targets = steps.mapIndexed { index, step ->
            val extras = step.target.extraViewIds.orEmpty().map(::find).associateWith { TutorialArrow(it, 0, 0, 0, 0) }
            TourTarget(WeakReference(activity.findViewById(step.target.viewId)), TutorialArrow(find(step.target.viewId), 0, 0, 0, 0),
                PopupState(step.content, handler), index, extras)
        }
        val overlay = SpotlightView(activity, activity.getColor(R.color.tutorial_overlay), handler)
        return ExpandableAdapter(activity.findViewById<View>(android.R.id.content) as ViewGroup, overlay, targets, handler)
    }
}
