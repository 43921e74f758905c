/*
 * Lazily creates one shared UserActivityTime backed by TimeSourceImpl; the getter initializes it
 * first, so callers need no separate setup call.
 */
package edna.chatcenter.core.useractivity

import edna.chatcenter.core.time.TimeSourceImpl

internal object UserActivityTimeProvider {

    private lateinit var instance: UserActivityTime

    fun getLastUserActivityTimeCounter(): UserActivityTime {
        initializeLastUserActivity()
        return instance
    }

    fun initializeLastUserActivity(){
        if (!this::instance.isInitialized) {
            instance = UserActivityTimeImpl(TimeSourceImpl())
        }
    }
}
