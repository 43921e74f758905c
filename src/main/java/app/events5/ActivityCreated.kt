/*
 * App event holding the Intent, possibly null, that an activity was created with.
 */
package app.events5

import android.content.Intent

data class ActivityCreated(
    val intent: Intent?
) : AppEvent()
