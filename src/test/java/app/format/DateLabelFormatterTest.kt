/*
 * Checks DateLabelFormatter.mapDate against the app's string resources for now and one day back.
 * For two days back it checks against the Russian "d MMMM" pattern given to the formatter.
 */
package app.format

import android.app.Application
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.av.vkusomania.R

/** Operations are labelled today, yesterday, or by day and month for anything older. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DateLabelFormatterTest {

    private val context = RuntimeEnvironment.getApplication()
    private val formatter = DateLabelFormatter(context, SimpleDateFormat("d MMMM", Locale("ru")))

    /**
     * Moves back by days of the year from the current moment and keeps the time of day, so 1 gives
     * the same clock time yesterday.
     */
    private fun daysAgo(days: Int): Date = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -days) }.time

    @Test
    fun todayAndYesterdayHaveTheirWords() {
        assertEquals(context.getString(R.string.title_last_operation_text), formatter.mapDate(Date()))
        assertEquals(context.getString(R.string.yesterday), formatter.mapDate(daysAgo(1)))
    }

    @Test
    fun olderDatesShowDayAndMonth() {
        val date = daysAgo(2)
        // The expected text comes from a fresh formatter with the same pattern and locale, so the
        // check is that older dates go through the given format.
        assertEquals(SimpleDateFormat("d MMMM", Locale("ru")).format(date), formatter.mapDate(date))
    }
}
