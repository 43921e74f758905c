package firebase

import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging

/** The app's handle on Firebase Messaging, which the token's sources are built with. */
open class FirebaseProvider {
    /** The task that gives the device's push token. */
    open fun token(): Task<String> = FirebaseMessaging.getInstance().token
}
