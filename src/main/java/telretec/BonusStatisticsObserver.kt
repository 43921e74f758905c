/*
 * Binds a bonus statistics screen to its live data: one instance renders screen state and another
 * runs one-off effects, picked by `kind`. For state, the date button text is set first, and then
 * the sealed screen state decides which containers show. Loading turns the shimmer on. The two
 * content states give their rows to the fragment's adapter along with a
 * `BonusStatisticsRefreshRunnable`, which turns the shimmer off once the adapter has committed the
 * list. Effects either open the period picker wired to the fragment's view model or close the
 * screen.
 */
package telretec

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.bonus.statistics.NavigationButtonToDuplicateProductUiModel as BonusStatisticsEffect
import app.bonus.statistics.BonusStatisticsFragmentState
import app.bonus.statistics.ClosePeriodDialog
import app.bonus.statistics.EmptyState
import app.bonus.statistics.ErrorState
import app.bonus.statistics.LoadingState
import app.bonus.statistics.ShowTimePeriodDialog
import app.bonus.statistics.TransactionsHistoryState
import app.balance.model.BalanceStatus
import app.events2.CarouselActionHandler
import app.fragment.DateUtils2
import app.stamp.period.SelectPeriodActionFactory
import ru.av.feature.telretec.screens.bonus.view.BonusStatisticsFragment

/**
 * Observer shared by [BonusStatisticsFragment]:
 *   0 -> renders the screen state
 *   any other kind -> handles one-off effects
 */
class BonusStatisticsObserver(
    val fragment: BonusStatisticsFragment,
    val kind: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Kind 0 expects each value to be a `BonusStatisticsFragmentState`, and any other kind
        // expects the aliased effect type. A value of another type, or null, makes the cast below
        // throw.
        when (kind) {
            0 -> {
                // screen state
                val self = fragment
                val state = value as BonusStatisticsFragmentState

                // The text is set for every state, including loading, where the button itself is
                // hidden.
                self.binding.buttonSortPeriod.text = state.textDatePeriodButton

                when (val screenState = state.bonusStatisticsState) {
                    // Loading hides the content and the period button and shows the shimmer.
                    // Nothing in this branch turns it off; that waits for a later content state's
                    // commit callback.
                    LoadingState -> {
                        self.binding.containerConstraint.isGone = true
                        self.binding.buttonSortPeriod.isGone = true
                        self.setShimmerVisible(true)
                    }
                    is ErrorState -> {
                        self.binding.skeletonTelreTec.isGone = true
                    }
                    is TransactionsHistoryState -> {
                        val uiModel = screenState.transactionsHistory
                        self.binding.containerConstraint.isVisible = true
                        self.binding.balanceStatistics.uiModel = uiModel.uiModel
                        self.binding.buttonSortPeriod.isVisible = true
                        // Hidden by a zero balance's empty state.
                        self.binding.balanceStatistics.balanceReceivedWasted.isVisible = true

                        // Transactions exist here, so both placeholder containers are hidden and
                        // only the list shows.
                        self.binding.transactionsLayout.container.isGone = true
                        self.binding.zeroBalanceLayout.container.isGone = true
                        // `submitList` runs the callback once the new list is committed, and the
                        // runnable then turns the shimmer off. Its kind 0 and kind 1 do the same
                        // thing.
                        self.adapter.submitList(uiModel.items, BonusStatisticsRefreshRunnable(self, 0))
                    }
                    is EmptyState -> {
                        self.adapter.submitList(screenState.uiModel.items, BonusStatisticsRefreshRunnable(self, 1))

                        self.binding.containerConstraint.isVisible = true
                        self.binding.balanceStatistics.uiModel = screenState.uiModel.uiModel
                        self.binding.buttonSortPeriod.isVisible = true
                        // The status sets all three views. ZERO_BALANCE hides received/wasted,
                        // shows the zero-balance layout and hides transactions. EMPTY_TRANSACTIONS
                        // shows received/wasted and the transactions placeholder and hides
                        // zero-balance. Any other status shows received/wasted and hides both
                        // containers.
                        self.binding.balanceStatistics.balanceReceivedWasted.isVisible =
                            screenState.uiModel.status != BalanceStatus.ZERO_BALANCE
                        self.binding.zeroBalanceLayout.container.isVisible =
                            screenState.uiModel.status == BalanceStatus.ZERO_BALANCE
                        self.binding.transactionsLayout.container.isVisible =
                            screenState.uiModel.status == BalanceStatus.EMPTY_TRANSACTIONS
                    }
                }
            }
            else -> {
                // one-off effects
                val self = fragment
                // Effects arrive as the aliased `NavigationButtonToDuplicateProductUiModel` type.
                // The period dialog gets a `CarouselActionHandler` over the fragment's view model,
                // so the chosen period is handled there.
                when (val it = value as BonusStatisticsEffect) {
                    is ShowTimePeriodDialog ->
                        DateUtils2.showTimePeriodDialog(self, CarouselActionHandler(self.viewModel, SelectPeriodActionFactory), it.selectedPeriod)
                    // `closeScreen` receives a lambda for the root view, so the view is looked up
                    // when the helper calls it rather than here.
                    ClosePeriodDialog ->
                        DateUtils2.closeScreen(self) { self.binding.root }
                }
            }
        }
    }
}
