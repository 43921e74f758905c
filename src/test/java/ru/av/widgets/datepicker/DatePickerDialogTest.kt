/*
 * Drives the date picker dialog fragment under Robolectric. The fragment is built from a handler
 * that wraps an event owner and from the current, max and min calendars, then shown through the
 * activity's fragment manager. Its framework dialog is read back to check the bounds and the
 * opened month. Confirming a date makes the handler publish a DateAnswerPicked on the owner's
 * LiveEventStream, which the first test reads as the stream's value. The second test recreates the
 * activity and finds the fragment again by its tag. The main looper is idled after each show,
 * click and recreate, because fragment transactions and dialog callbacks are posted rather than
 * run at once.
 */
package ru.av.widgets.datepicker

import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import app.events8.DateAnswerPicked
import events.EventProvider
import events.LiveEventStream
import java.util.Calendar
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.vkusomania.R
import ru.av.widgets.themedActivity
import solmetec.DatePickerHandler

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatePickerDialogTest {

    @Test
    fun pickedDateIsHandedToTheOwnerWithinItsBounds() {
        val events = LiveEventStream()
        // The owner returns the same stream on every call, so whatever the handler publishes can
        // be read back from events.
        val owner = object : EventProvider {
            override fun events() = events
        }
        val current = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 10) }
        val min = Calendar.getInstance().apply { set(2024, Calendar.JANUARY, 1) }
        val max = Calendar.getInstance().apply { set(2024, Calendar.DECEMBER, 31) }
        val activity = themedActivity()

        // The constructor takes the maximum before the minimum; the asserts below check that max
        // lands on maxDate and min on minDate.
        val dialog = DatePickerDialog(DatePickerHandler(owner), current, max, min)
        dialog.show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()

        val picker = dialog.dialog as android.app.DatePickerDialog
        assertEquals(max.timeInMillis, picker.datePicker.maxDate)
        assertEquals(min.timeInMillis, picker.datePicker.minDate)
        assertEquals(Calendar.MARCH, picker.datePicker.month)

        // 29 February is a real date in 2024, a leap year, and lies inside the January to December
        // bounds, so the picker keeps it as set.
        picker.updateDate(2024, Calendar.FEBRUARY, 29)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val picked = (events.value as DateAnswerPicked).date
        assertEquals(2024, picked.get(Calendar.YEAR))
        assertEquals(Calendar.FEBRUARY, picked.get(Calendar.MONTH))
        assertEquals(29, picked.get(Calendar.DAY_OF_MONTH))
    }

    /** The framework recreates the shown dialog with the activity (a rotation): it is shown again, on the date the user had turned to. */
    @Test
    fun theShownDialogIsRecreatedWithTheActivity() {
        val owner = object : EventProvider {
            // A new stream on each call; this test reads no events, only the restored dialog.
            override fun events() = LiveEventStream()
        }
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_App)
        val activity = controller.setup().get()
        DatePickerDialog(DatePickerHandler(owner), Calendar.getInstance().apply { set(2024, Calendar.MARCH, 10) }, null, null)
            .show(activity.supportFragmentManager, "picker")
        shadowOf(Looper.getMainLooper()).idle()
        (activity.supportFragmentManager.findFragmentByTag("picker") as DatePickerDialog).let { it.dialog as android.app.DatePickerDialog }
            .updateDate(2024, Calendar.MAY, 20)

        // recreate destroys and rebuilds the activity and its fragment manager, so the dialog
        // fragment is looked up again by its "picker" tag in the new activity's manager.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        val restored = controller.get().supportFragmentManager.findFragmentByTag("picker") as DatePickerDialog
        val picker = restored.dialog as android.app.DatePickerDialog
        assertTrue(picker.isShowing)
        assertEquals(Calendar.MAY, picker.datePicker.month)
        assertEquals(20, picker.datePicker.dayOfMonth)
    }
}
