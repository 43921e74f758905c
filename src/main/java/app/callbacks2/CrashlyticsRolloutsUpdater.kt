/*
 * Converts the rollout assignments of a RolloutsState into CrashlyticsRolloutAssignment values and
 * stores them in the RolloutAssignments object held as userMetadata.senary. When that store
 * reports a change, it queues a BackgroundTask carrying the stored routes onto the ValueHolder
 * held as userMetadata.tertiary.
 */
package app.callbacks2

import app.common2.ValueHolder
import app.crashreport.ComponentRegistry
import app.crashreport.CrashlyticsRolloutAssignment
import app.image.ImageLoader2
import device.info.BackgroundTask
import rollout.RolloutAssignmentData
import rollout.RolloutAssignments
import rollout.RolloutsState

class CrashlyticsRolloutsUpdater(
    val userMetadata: ComponentRegistry
) {
    fun updateRolloutsState(
        rolloutsState: RolloutsState
    ) {
        val rolloutAssignmentList =
            rolloutsState.rolloutAssignments.map { assignment ->
                val rolloutAssignment = assignment as RolloutAssignmentData
                val rolloutId = rolloutAssignment.rolloutId
                val parameterKey = rolloutAssignment.parameterKey
                val parameterValue = rolloutAssignment.parameterValue
                CrashlyticsRolloutAssignment(
                    rolloutId,
                    parameterKey,
                    // The parameter value is cut to at most 256 characters.
                    if (parameterValue.length > 256) parameterValue.substring(0, 256) else parameterValue,
                    rolloutAssignment.variantId,
                    rolloutAssignment.templateVersion
                )
            }

        // Replacing and then reading routes under one lock on the same object keeps the queued
        // string matched to this replacement for callers that also synchronize on it.
        synchronized(userMetadata.senary as RolloutAssignments) {
            // The task is queued only when replaceRoutes returns true; the log line below runs on
            // every call either way.
            if ((userMetadata.senary as RolloutAssignments).replaceRoutes(rolloutAssignmentList)) {
                val rolloutsString = (userMetadata.senary as RolloutAssignments).getRoutes()
                (userMetadata.tertiary as ValueHolder).enqueue(
                    BackgroundTask(3, userMetadata, rolloutsString)
                )
            }
        }

        ImageLoader2.logger.log("Updated Crashlytics Rollout State", null)
    }
}
