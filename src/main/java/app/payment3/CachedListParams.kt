/*
 * Holds a list of parameters, with a one-day cache lifetime constant.
 */
package app.payment3

import java.util.concurrent.TimeUnit

class CachedListParams(
	val parameters: List<*>
) {
	companion object {
		val CACHE_TTL_MILLIS = TimeUnit.DAYS.toMillis(1)
	}
}
