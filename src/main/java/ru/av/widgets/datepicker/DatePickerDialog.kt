/*
 * Wraps the platform date picker in a DialogFragment. onCreateDialog builds a themed picker that
 * opens on currentDate, optionally limited by maxDate and minDate, with this fragment as its
 * listener. When the user confirms, onDateSet rebuilds the chosen day as a Calendar and posts it
 * as a DateAnswerPicked event on the handler owner's events. Without a handler the choice is
 * dropped.
 */
package ru.av.widgets.datepicker

import android.app.DatePickerDialog.OnDateSetListener
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import app.events8.DateAnswerPicked
import solmetec.DatePickerHandler
import java.util.Calendar
import ru.av.vkusomania.R

// Every parameter has a default, so the framework can recreate the dialog (a rotation) through
// the no-argument constructor. The recreated one shows the date the picker had, with no bounds and
// no handler.
class DatePickerDialog(
    private val dateHandler: DatePickerHandler? = null,
    private val currentDate: Calendar = Calendar.getInstance(),
    private val maxDate: Calendar? = null,
    private val minDate: Calendar? = null,
) : DialogFragment(), OnDateSetListener {
    /**
     * The fragment itself is passed as the OnDateSetListener, so confirming the dialog calls
     * onDateSet below.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val picker: android.app.DatePickerDialog = android.app.DatePickerDialog(
            requireContext(),
            R.style.Theme_DesignSystem_Dialog_DatePicker,
            this,
            currentDate.get(Calendar.YEAR),
            currentDate.get(Calendar.MONTH),
            currentDate.get(Calendar.DAY_OF_MONTH),
        )
        // The bounds are handed over as epoch milliseconds; a null bound leaves the picker's own
        // limit in place.
        maxDate?.let { picker.datePicker.maxDate = maxDate.getTimeInMillis() }
        minDate?.let { picker.datePicker.minDate = minDate.getTimeInMillis() }
        return picker
    }

    override fun onDateSet(picker: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        dateHandler?.let {
            // Starts from the current moment, so the hour, minutes and seconds of the posted
            // Calendar are those of the moment of picking; only the year, month and day are
            // replaced.
            val selectedTimePicked = Calendar.getInstance()
            selectedTimePicked[Calendar.YEAR] = year
            // DatePicker and Calendar both count months from zero, so monthOfYear is stored
            // unchanged (March arrives as 2).
            selectedTimePicked[Calendar.MONTH] = monthOfYear
            selectedTimePicked[Calendar.DAY_OF_MONTH] = dayOfMonth
            dateHandler.owner.events().post(DateAnswerPicked(selectedTimePicked))
        }
    }
}
