package firebase

import app.callbacks2.SwitchingCallback
import concurrent.zip.FlowableFromSource

class FirebaseObservableFactory(val firebaseProvider: FirebaseProvider) {
    /**
     * Each call creates a new FlowableFromSource, and nothing is cached.
     */
    fun createObservable(): FlowableFromSource =
        FlowableFromSource(SwitchingCallback(this, 13), 0)
}
