/*
 * Checks the text DeliveryTimeFormatter gives a TimeSlotDelivery in mode 1. For a slot ten days
 * ahead, the text is the slot's day and month followed by its start and end times.
 */
package app.cart.ui2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.delivery.model.TimeSlot
import app.delivery5.DeliveryMethodWrapper
import app.delivery5.ScheduledTimeDeliveryMethod
import dates.DateFormats
import delivery4.TimeSlotDelivery
import java.util.Calendar
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The delivery method's slot text. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeliveryTimeFormatterTest {

    @Test
    fun modeOneShowsTheDayOfALaterSlotAsItsDate() {
        // Ten days ahead keeps the slot off today and tomorrow; the hour and minute are set so
        // that the time part reads exactly 10:00.
        val from = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, 10)
            set(Calendar.HOUR_OF_DAY, 10)
            set(Calendar.MINUTE, 0)
        }.time
        // The end is two hours after the start, hence "10:00 - 12:00".
        val to = Date(from.time + 2 * 3_600_000L)
        val slot = TimeSlot(from, to, null, null, null, "1", "courier", false)
        // The last argument, 1, is the mode under test.
        val formatter = DeliveryTimeFormatter(DateFormats.deliveryDateFormat(), DateFormats.timeOnlyFormat(), ApplicationProvider.getApplicationContext(), 1)
        val state = formatter.mapDeliveryTime(TimeSlotDelivery("ул. Ленина, 1", "a1", null, null, slot))
        val method = (state as DeliveryMethodWrapper).deliveryMethodUiModel as ScheduledTimeDeliveryMethod
        // The expected date uses dayMonthFormat on the same Date, so the check holds whatever day
        // the test runs on.
        assertEquals("${DateFormats.dayMonthFormat().format(from)}, 10:00 - 12:00", method.timeSlot)
    }
}
