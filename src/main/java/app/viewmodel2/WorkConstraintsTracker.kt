/*
 * Holds a list of constraint controllers and uses it in two ways. areAllConstraintsMet asks each
 * controller whether it applies to a work spec and whether its tracker's current state constrains
 * it, and logs any that block the work. applyToPath reads the entries as ConstraintState values
 * and passes their scaled start, end and offset to PathUtil. The Trackers constructor builds seven
 * controllers, and four of them share networkStateTracker.
 */
package app.viewmodel2

import android.graphics.Path
import androidx.activity.b0_2
import androidx.work.v_2
import c6.PathUtil
import work.constraints.TAG
import s4.ConstraintController
import s4.NetworkMeteredController
import s4.NetworkNotRoamingController
import s4.TrackerController
import s5.ConstraintState
import t4.Trackers
import v4.WorkSpec

class WorkConstraintsTracker(internal val controllers: List<ConstraintController<*>>) {

    /**
     * Starts with an empty list whatever [kind] is.
     */
    constructor(kind: Int) : this(ArrayList<ConstraintController<*>>())

    internal constructor(trackers: Trackers) : this(
        listOf<ConstraintController<*>>(
            TrackerController(trackers.batteryChargingTracker, 0),
            TrackerController(trackers.batteryNotLowTracker),
            TrackerController(trackers.storageNotLowTracker, 4),
            TrackerController(trackers.networkStateTracker, 2),
            TrackerController(trackers.networkStateTracker, 3),
            NetworkNotRoamingController(trackers.networkStateTracker),
            NetworkMeteredController(trackers.networkStateTracker)
        )
    )

    /**
     * Returns true only when no controller both applies to the spec and is constrained by its
     * tracker's current state, so an empty list yields true.
     */
    fun areAllConstraintsMet(workSpec: WorkSpec): Boolean {
        val matching = controllers.filter { controller ->
            @Suppress("UNCHECKED_CAST")
            val controller1 = controller as ConstraintController<Any>
            // Because appliesTo is checked first, the tracker state is read only for controllers
            // that apply.
            controller1.appliesTo(workSpec) && controller1.isConstrained(controller1.tracker.state())
        }
        // The log line is written only when at least one controller blocks the work.
        if (matching.isNotEmpty()) {
            v_2.d().a(
                TAG,
                "Work ${workSpec.id} constrained by ${matching.joinToString(transform = b0_2.p)}"
            )
        }
        return matching.isEmpty()
    }

    // Applies every entry that is not hidden to the path, from the last one to the first
    fun applyToPath(path: Path) {
        // Walking backwards means the last entry's transform is applied to the path first.
        for (index in controllers.size - 1 downTo 0) {
            // The safe cast skips entries that are not ConstraintState.
            val content = controllers[index] as? ConstraintState
            if (content != null && !content.hidden) {
                // Start and end are divided by 100 and offset by 360, so a start of 50 becomes 0.5
                // and an offset of 90 becomes 0.25.
                PathUtil.applyTransform(
                    path,
                    content.start.floatValue() / 100.0f,
                    content.end.floatValue() / 100.0f,
                    content.offset.floatValue() / 360.0f
                )
            }
        }
    }
}
