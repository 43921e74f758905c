/*
 * Renders the stamp statistics screen from its state stream or carries out its one-shot effects,
 * depending on the variant the observer was built with. In state mode it first updates the period
 * button text, then picks a branch by the state's type and toggles views on the fragment's
 * binding; visibility 0 shows a view and 8 removes it from layout, as Android's View constants
 * define. Where items go to the fragment's adapter, a FragmentHideRunnable switches the loader off
 * only once the adapter commits the list. In effect mode it opens the period dialog or closes the
 * screen.
 */
package app.stamp.statistics

import androidx.lifecycle.Observer
import app.balance.model.BalanceStatus
import app.bonus.statistics.NavigationButtonToDuplicateProductUiModel as BonusStatisticsEffect
import app.bonus.statistics.BonusStatisticsFragmentState
import app.bonus.statistics.ClosePeriodDialog as CloseEffect
import app.bonus.statistics.EmptyState
import app.bonus.statistics.ErrorState
import app.bonus.statistics.LoadingState
import app.bonus.statistics.ShowTimePeriodDialog
import app.bonus.statistics.TransactionsHistoryState
import app.events2.CarouselActionHandler
import app.fragment.DateUtils2
import app.stamp.period.SelectPeriodActionFactory
import ru.av.feature.telretec.screens.stamp.StampStatisticsFragment
import ru.av.vkusomania.R

/**
 * Observes either the screen state (variant 0) or the one-shot effects (any other variant).
 */
class StampStatisticsObserver(
    val fragment: StampStatisticsFragment,
    val variant: Int
) : Observer<Any> {

    override fun onChanged(value: Any) {
        val stampStatisticsFragment = fragment
        when (variant) {
            0 -> {
                // The cast assumes a variant 0 observer is attached only to the state LiveData;
                // any other value type throws ClassCastException.
                val bonusStatisticsFragmentState = value as BonusStatisticsFragmentState
                val stampStatisticsFragmentBinding = stampStatisticsFragment.binding
                // This is set before branching, so the period label is refreshed for every state,
                // loading included.
                stampStatisticsFragmentBinding.buttonSortPeriod.setText(bonusStatisticsFragmentState.textDatePeriodButton)
                val bonusStatisticsState = bonusStatisticsFragmentState.bonusStatisticsState
                // While loading, the content and the period button are removed and the loader is
                // shown; the early return leaves the list untouched.
                if (bonusStatisticsState == LoadingState) {
                    val binding = stampStatisticsFragment.binding
                    binding.containerConstraint.setVisibility(8)
                    binding.buttonSortPeriod.setVisibility(8)
                    stampStatisticsFragment.setLoading(true)
                    return
                }
                // Only the skeleton is hidden; every other view keeps what the previous state set.
                if (bonusStatisticsState is ErrorState) {
                    stampStatisticsFragment.binding.skeletonStampStatistics.setVisibility(8)
                    return
                }
                if (bonusStatisticsState is TransactionsHistoryState) {
                    val transactionsHistory = bonusStatisticsState.transactionsHistory
                    val binding2 = stampStatisticsFragment.binding
                    binding2.containerConstraint.setVisibility(0)
                    binding2.viewBalanceStatistics.uiModel = transactionsHistory.uiModel
                    binding2.viewBalanceStatistics.setVisibility(0)
                    binding2.viewBalanceStatistics.balanceReceivedWasted.setVisibility(0)
                    binding2.buttonSortPeriod.setVisibility(0)
                    binding2.zeroBalanceContainer.container.setVisibility(8)
                    binding2.emptyTransactions.container.setVisibility(8)
                    binding2.stampsContainer.container.setVisibility(8)
                    // The loader stays on until the adapter commits these items, when the runnable
                    // calls setLoading(false).
                    stampStatisticsFragment.adapter.submitList(
                        transactionsHistory.items,
                        FragmentHideRunnable(stampStatisticsFragment, 1)
                    )
                    return
                }
                if (bonusStatisticsState is EmptyState) {
                    val uiModel = bonusStatisticsState.uiModel
                    val status = uiModel.status
                    val balanceStatus = BalanceStatus.STAMPS_NOT_AVAILABLE
                    // When stamps are not available, only the stamps container is shown, no list
                    // is submitted and the loader is turned off at once.
                    if (status == balanceStatus) {
                        val binding3 = stampStatisticsFragment.binding
                        binding3.containerConstraint.setVisibility(0)
                        binding3.stampsContainer.container.setVisibility(0)
                        binding3.viewBalanceStatistics.setVisibility(8)
                        binding3.buttonSortPeriod.setVisibility(8)
                        binding3.viewBalanceStatistics.balanceReceivedWasted.setVisibility(8)
                        binding3.emptyTransactions.container.setVisibility(8)
                        binding3.zeroBalanceContainer.container.setVisibility(8)
                        stampStatisticsFragment.setLoading(false)
                        return
                    }
                    // Here the list goes to the adapter before the views change, and loading ends
                    // on commit.
                    stampStatisticsFragment.adapter.submitList(
                        uiModel.items,
                        FragmentHideRunnable(stampStatisticsFragment, 0)
                    )
                    val binding2 = stampStatisticsFragment.binding
                    binding2.containerConstraint.setVisibility(0)
                    binding2.viewBalanceStatistics.uiModel = uiModel.uiModel
                    binding2.viewBalanceStatistics.setVisibility(0)
                    binding2.buttonSortPeriod.setVisibility(0)
                    binding2.stampsContainer.container.setVisibility(8)
                    // For ZERO_BALANCE, received and wasted are hidden and the zero-balance block
                    // is shown. For EMPTY_TRANSACTIONS, the empty-transactions block is shown and
                    // received and wasted stay visible. Any other status shows only received and
                    // wasted.
                    binding2.viewBalanceStatistics.balanceReceivedWasted.setVisibility(if (uiModel.status == BalanceStatus.ZERO_BALANCE) 8 else 0)
                    binding2.emptyTransactions.container.setVisibility(if (uiModel.status == BalanceStatus.EMPTY_TRANSACTIONS) 0 else 8)
                    binding2.emptyTransactions.title.setText(stampStatisticsFragment.getString(R.string.view_zero_balance_title))
                    binding2.zeroBalanceContainer.container.setVisibility(if (uiModel.status == BalanceStatus.ZERO_BALANCE) 0 else 8)
                    return
                }
                // Any other state type changes nothing beyond the period label.
                return
            }
            else -> {
                // Values here must be a BonusStatisticsEffect; only ShowTimePeriodDialog and
                // CloseEffect trigger anything.
                val effect = value as BonusStatisticsEffect
                if (effect is ShowTimePeriodDialog) {
                    DateUtils2.showTimePeriodDialog(
                        stampStatisticsFragment,
                        CarouselActionHandler(stampStatisticsFragment.viewModel, SelectPeriodActionFactory),
                        effect.selectedPeriod
                    )
                    return
                } else if (effect == CloseEffect) {
                    // The lambda hands closeScreen the binding's root, read only when closeScreen
                    // invokes it.
                    DateUtils2.closeScreen(stampStatisticsFragment) {
                        stampStatisticsFragment.binding.root
                    }
                    return
                }
                return
            }
        }
    }
}
