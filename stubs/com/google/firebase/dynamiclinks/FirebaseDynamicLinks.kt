// Stand-in for Firebase Dynamic Links (not served here): there is no link service, so every request
// answers "no link" (a task that succeeds with null), as the service does for an intent without one.
package com.google.firebase.dynamiclinks

import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseDynamicLinks private constructor() {
    fun getDynamicLink(intent: Intent?): Task<PendingDynamicLinkData?> = Tasks.forResult(null)

    companion object {
        private val instance = FirebaseDynamicLinks()

        @JvmStatic
        fun getInstance(): FirebaseDynamicLinks = instance
    }
}

/** The link a request found; the stand-in finds none. */
class PendingDynamicLinkData(val link: android.net.Uri?)
