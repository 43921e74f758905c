/*
 * Moves a temporal value to a day of the week. The integer direction picks the branch: its low bit
 * chooses which of two day-step calls G uses, and a value below 2 returns a date already on
 * dayValue unchanged. getCode maps dayValue to a fixed code, or to 0 for any value not listed.
 */
package app.delivery.calendar

import android.content.Context
import d0.h_2
import temporal.query.d_2
import jk.a_2
import jk.b_2
import jk.j_2
import jk.l_2
import ru.av.vkusomania.R

class DayOfWeekAdjuster : l_2 {
    constructor(direction: Int, dayValue: Int) {
        this.direction = direction
        this.dayValue = dayValue
    }

    constructor(context: Context) {
        direction = h_2.getColor(context, R.color.accent_primary)
        dayValue = h_2.getColor(context, R.color.grey_20)
    }

    constructor() {
        direction = 360
        dayValue = 600
    }

    var direction: Int
    var dayValue: Int

    constructor(mode: Int, dayOfWeek: d_2) {
        jb.b_2.N(dayOfWeek, "dayOfWeek")
        direction = mode
        dayValue = dayOfWeek.K()
    }

    // Shifts to the nearest matching day of week; modes below 2 keep a date that already matches
    override fun G(temporal: j_2): j_2 {
        val current = temporal.v(a_2.DAY_OF_WEEK)
        // With direction 2 or 3, a date already on dayValue still moves, and the step comes out as
        // a full 7 days.
        if (direction < 2 && current == dayValue) {
            return temporal
        }
        return if ((direction and 1) == 0) {
            // For an even direction, the step is 7 minus the gap, or the negated gap. Current 6
            // with dayValue 2 gives 3, current 3 with dayValue 5 gives 2, and equal days give 7.
            val daysDiff = current - dayValue
            temporal.y((if (daysDiff >= 0) 7 - daysDiff else -daysDiff).toLong(), b_2.DAYS)
        } else {
            // For an odd direction, the gap is reversed. Current 3 with dayValue 5 gives a gap of
            // 2, so the step is 5.
            val daysDiff = dayValue - current
            temporal.t((if (daysDiff >= 0) 7 - daysDiff else -daysDiff).toLong(), b_2.DAYS)
        }
    }

    fun getCode(): Int {
        return when (dayValue) {
            2 -> 10
            5 -> 11
            29 -> 12
            42 -> 16
            22 -> 1 shl 30
            23 -> 15
            else -> 0
        }
    }
}
