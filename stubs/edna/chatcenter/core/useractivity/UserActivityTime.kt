// Stand-in for the chat SDK's user activity clock (the SDK is not served by any registry).
package edna.chatcenter.core.useractivity

import edna.chatcenter.core.time.TimeSource

interface UserActivityTime {
    fun updateLastUserActivityTime()
    fun getSecondsSinceLastActivity(): Long
}

class UserActivityTimeImpl(private val timeSource: TimeSource) : UserActivityTime {
    private var last = timeSource.now()
    override fun updateLastUserActivityTime() { last = timeSource.now() }
    override fun getSecondsSinceLastActivity(): Long = (timeSource.now() - last) / 1000
}
