package navigation

import android.content.ActivityNotFoundException
import app.error3.Logger2

/** What a safe activity launch does when no activity answers its intent. */
class LaunchCallbacks(val onNotFound: (ActivityNotFoundException) -> Unit) {
    companion object {
        /** Logs the failure; nothing opens. */
        @JvmField
        val DEFAULT = LaunchCallbacks { Logger2.error(it) }
    }
}
