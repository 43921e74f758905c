package analytics6

import app.debug.DebugEventHolder
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds the in-memory source of analytics events used for debugging.
 */
@Singleton
class DebugAnalyticsSource @Inject constructor(val debugAnalyticsEventMemorySource: DebugEventHolder)
