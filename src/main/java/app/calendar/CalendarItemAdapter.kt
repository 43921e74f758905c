/*
 * Gives each calendar list position a view type by matching the item's UI model class to a
 * CalendarItemType and returning that entry's ordinal. Creating the view holders is left to the
 * factory handed to FactoryListAdapter.
 */
package app.calendar

import adapter.FactoryListAdapter
import app.diff.DiffItem
import app.events2.EventHandler
import app.calendar.ui.DayUiModel
import app.calendar.ui.MonthUiModel
import app.calendar.ui.OutOfStockWarningUiModel
import app.calendar.ui.WeekDayUiModel
import app.calendar.ui.ButtonUiModel
import adapter.ViewHolderFactory

class CalendarItemAdapter(
    viewHolderFactory: ViewHolderFactory,
    actionProcessor: EventHandler
) : FactoryListAdapter(actionProcessor, viewHolderFactory) {

    override fun getItemViewType(position: Int): Int {
        // Any other model class throws IllegalStateException naming that class, so each new list
        // model needs its own branch here.
        return when (val item = getItem(position) as DiffItem) {
            is WeekDayUiModel -> CalendarItemType.WEEK_DAY
            is MonthUiModel -> CalendarItemType.MONTH
            is DayUiModel -> CalendarItemType.DAY
            is OutOfStockWarningUiModel -> CalendarItemType.OUT_OF_STOCK
            is ButtonUiModel -> CalendarItemType.BUTTON
            else -> throw IllegalStateException("Provided view type ${item::class.simpleName} is not supported")
        }.ordinal
    }

}
