package app.bonus.statistics

import app.store3.StateParcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Parcelable screen state; periodByDefault may be null, the button text may not.
 */
@Parcelize
data class BonusStatisticsFragmentState(
    val periodByDefault: String?,
    val textDatePeriodButton: String,
    val bonusStatisticsState: ItemType
) : StateParcelable {

    /** The bonus page reads its loading flag, period button and title from the state. */
    val inProgress: Boolean get() = bonusStatisticsState == LoadingState

    /** No rows to show: still loading, failed, or an empty period. */
    fun isEmpty(): Boolean = bonusStatisticsState !is TransactionsHistoryState

    /** The page has no title of its own (the host's tab names it). */
    @IgnoredOnParcel
    val title: String? = null

    /** The period button's text, none while the period loads. */
    val titleRightButton: String? get() = textDatePeriodButton.takeIf { !inProgress }
}
