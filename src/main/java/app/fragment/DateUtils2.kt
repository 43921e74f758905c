package app.fragment

import android.view.View
import androidx.fragment.app.Fragment
import app.events2.EventHandler
import bottomsheet.BottomSheetConfig
import device.info.putArguments
import ru.av.widgets.alert.dateperiod.Constants
import ru.av.widgets.alert.dateperiod.DatePeriodsFragment
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog
import java.util.WeakHashMap

/** The statistics pages' period sheet ([DatePeriodsFragment]): the periods to pick from, the one shown now checked. */
object DateUtils2 {

    private val sheets = WeakHashMap<Fragment, BaseBottomSheetDialog>()

    /** Shows the periods; the one picked goes to [handler] as a `SelectedPeriodAction`. [selectedPeriod] is the shown one's class name. */
    fun showTimePeriodDialog(fragment: Fragment, handler: EventHandler, selectedPeriod: String?) {
        val sheet = BaseBottomSheetDialog.newInstance(BottomSheetConfig())
        val periods = DatePeriodsFragment().putArguments(Constants.PRESET to selectedPeriod)
        // Both are read when the sheet's list is made, so they are set before it shows.
        periods.factory = handler
        periods.setDismissListener(sheet)
        sheet.setContentFragment(periods)
        sheet.showSheet(fragment.childFragmentManager, "DatePeriodsFragment")
        sheets[fragment] = sheet
    }

    /** Closes the period sheet of [fragment] (if one is open); [root] is the page's view. */
    fun closeScreen(fragment: Fragment, root: () -> View) {
        sheets.remove(fragment)?.dismiss()
        root().requestLayout()
    }
}
