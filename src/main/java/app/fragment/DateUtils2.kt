package app.fragment

import android.app.Dialog
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.bonus.statistics.TimePeriodSelected
import app.events.MonthPeriod
import app.events.WeekPeriod
import app.events2.EventHandler
import java.util.WeakHashMap

/** The statistics pages' period dialog: the periods to pick from, the one shown now checked. */
object DateUtils2 {

    private val dialogs = WeakHashMap<Fragment, Dialog>()

    /** Shows the periods; the one picked goes to [handler] as a [TimePeriodSelected]. [selectedPeriod] is the shown one's class name. */
    fun showTimePeriodDialog(fragment: Fragment, handler: EventHandler, selectedPeriod: String?) {
        val periods = listOf(WeekPeriod(), MonthPeriod())
        val titles = periods.map { fragment.getString(it.titleResId) }.toTypedArray()
        val checked = periods.indexOfFirst { it::class.simpleName == selectedPeriod }
        dialogs[fragment] = AlertDialog.Builder(fragment.requireContext())
            .setSingleChoiceItems(titles, checked) { _, which -> handler.handle(TimePeriodSelected(periods[which])) }
            .show()
    }

    /** Closes the period dialog of [fragment] (if one is open); [root] is the page's view. */
    fun closeScreen(fragment: Fragment, root: () -> View) {
        dialogs.remove(fragment)?.dismiss()
        root().requestLayout()
    }
}
