/*
 * Holds a duration and its unit; the unit-only constructor sets the time to 10.
 */
package timeout

import java.util.concurrent.TimeUnit

data class Timeout(val time: Long, val unit: TimeUnit) {
    constructor(unit: TimeUnit) : this(10L, unit)
}
