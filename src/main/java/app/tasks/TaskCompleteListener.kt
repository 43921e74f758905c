/*
 * Handles completion of Google Play services tasks for three kinds of owner, chosen by kind. Kinds
 * 0 and 1 remove the stored TaskCompletionSource from the owner's completionSources under the
 * owner's lock. Any other kind removes this listener from an AppSetIdProvider's pendingListeners,
 * then reports the App Set ID and its scope, or the task's exception, to an ErrorListener.
 */
package app.tasks

import app.appset.AppSetIdProvider
import app.errorreport.ErrorListener
import app.errorreport.ErrorSource
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import db.ServiceClient

class TaskCompleteListener(
    val kind: Int,
    val owner: Any?,
    val callback: Any?,
) : OnCompleteListener<Object?> {
    override fun onComplete(task: Task<Object?>) {
        // owner and callback are untyped, so a kind that does not match the objects passed in
        // throws ClassCastException.
        when (kind) {
            0 -> {
                val owner = owner as ActionResult
                val callback = callback as TaskCompletionSource<*>
                synchronized(owner.lock) { owner.completionSources.remove(callback) }
            }
            1 -> {
                val owner = owner as ServiceClient
                val callback = callback as TaskCompletionSource<*>
                synchronized(owner.lock) { owner.completionSources.remove(callback) }
            }
            else -> {
                val owner = owner as AppSetIdProvider
                // The listener is removed before reporting, whether the task succeeded or failed.
                synchronized(owner.lock) { owner.pendingListeners.remove(this) }
                if (task.isSuccessful) {
                    val callback = callback as ErrorListener
                    callback.report(
                        (task.result as AppSetIdInfo).getId(),
                        when ((task.result as AppSetIdInfo).getScope()) {
                            // Scope 1 maps to APP, 2 to DEVELOPER, and any other value to UNKNOWN.
                            1 -> ErrorSource.APP
                            2 -> ErrorSource.DEVELOPER
                            else -> ErrorSource.UNKNOWN
                        },
                    )
                } else {
                    val callback = callback as ErrorListener
                    callback.report(task.exception)
                }
            }
        }
    }
}
