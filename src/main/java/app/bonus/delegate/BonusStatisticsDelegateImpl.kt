/*
 * Runs one statistics page, the bonus or the stamp one chosen by isBonus. The store holds the
 * page's state from the construction below, and the router holds its effects. load asks the api
 * for a period, and toState turns the answer into a history, an empty-history or an error state.
 * Each load clears the request before it, so only the newest period's answer reaches the state.
 * Actions arrive through onAction; the view reads observeState and effects.
 */
package app.bonus.delegate

import android.content.Context
import androidx.lifecycle.LiveData
import api.TransactionHistoryApi
import app.balance.model.BalanceStatus
import app.bonus.history.EmptyHistoryUiModel
import app.bonus.history.TransactionsHistory
import app.bonus.statistics.ClosePeriodDialog
import app.bonus.statistics.EmptyState
import app.bonus.statistics.ErrorState
import app.bonus.statistics.ItemTransactionSelected
import app.bonus.statistics.ItemType
import app.bonus.statistics.LoadingState
import app.bonus.statistics.NavigationButtonToDuplicateProductUiModel
import app.bonus.statistics.ShowTimePeriodDialog
import app.bonus.statistics.BonusStatisticsFragmentState
import app.bonus.statistics.TimePeriodSelected
import app.bonus.statistics.TransactionsHistoryState
import app.events.Period
import app.events.WeekPeriod
import app.effects2.ErrorHandler
import app.events2.Action2
import app.format.DateLabelFormatter
import app.format.TransactionGroupMapper
import app.module.EffectFlow
import app.navigation2.AppRouter
import app.navigation2.Navigation
import app.order.screen.OrderDetailsScreen
import app.product.effects.ProductEffectRouter
import app.settings3.Marker
import app.statistics2.BalanceStatisticsViewUiModel
import app.store3.ReducerStore
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import orders.UnionOrder
import pelrifen.model.BonusTransactionRowMapper
import ru.av.vkusomania.R
import statistics.StatisticsButtonClick
import transactions.TransactionsHistoryNetworkData

/**
 * A statistics page's work: it loads the week's history on start and a chosen period's on [TimePeriodSelected], the
 * bonuses when [isBonus], the stamps otherwise; the period button opens the period dialog; a transaction of an order opens
 * the order's details through [navigator]; a failed load is shown through [errorHandler].
 */
class BonusStatisticsDelegateImpl(
    private val api: TransactionHistoryApi,
    private val context: Context,
    private val navigator: Marker,
    private val isBonus: Boolean,
    val errorHandler: ErrorHandler,
) : BonusStatisticsDelegate {

    /**
     * Starts out matching the load in init: the week period's class name, the week button's text
     * and LoadingState.
     */
    private val store = ReducerStore(
        BonusStatisticsFragmentState(WeekPeriod::class.simpleName, context.getString(R.string.text_button_week_period), LoadingState)
    )
    private val effects = ProductEffectRouter()
    private val disposables = CompositeDisposable()
    /**
     * Day headers get a Russian day-and-month-name label; rows are mapped by isBonus.
     */
    private val groups = TransactionGroupMapper(
        BonusTransactionRowMapper(isBonus),
        DateLabelFormatter(context, SimpleDateFormat("d MMMM", Locale("ru"))),
    )

    init {
        // Runs during construction, so an observer that attaches later finds LoadingState or
        // whatever the week's load has set.
        load(WeekPeriod())
    }

    fun onAction(action: Action2) {
        // A chosen period closes the dialog and then loads. A transaction tap opens its order's
        // details from the transaction id, which needs navigator to be an AppRouter. Any other
        // action is ignored.
        when (action) {
            is TimePeriodSelected -> {
                postEffect(ClosePeriodDialog)
                load(action.period)
            }
            // The lambda is handed a state, and the dialog effect carries that state's
            // periodByDefault, the current period's class name.
            StatisticsButtonClick -> store.removeListener { postEffect(ShowTimePeriodDialog(it.periodByDefault)) }
            is ItemTransactionSelected ->
                (navigator as AppRouter).launch(OrderDetailsScreen(UnionOrder(action.idTransaction, "")), Navigation(), false)
            else -> Unit
        }
    }

    /** Asks for [period]'s history; the end date takes in the whole last day. */
    private fun load(period: Period) {
        // Adds a day to the period's end, so a period ending on day D is asked up to D plus one
        // and D's own transactions are included.
        val end = Calendar.getInstance().apply { timeInMillis = period.endDate; add(Calendar.DATE, 1) }.time
        // A chosen period's button shows its first and last days.
        val text = if (period is app.events.CustomPeriod) {
            context.getString(R.string.text_button_custom_period, BUTTON_FORMAT.format(Date(period.startDate)), BUTTON_FORMAT.format(Date(period.endDate)))
        } else context.getString(period.titleResId)
        // periodByDefault is the period's class simple name, for example WeekPeriod for a
        // WeekPeriod; the page shows LoadingState until the answer comes.
        setState { it.copy(periodByDefault = period::class.simpleName, textDatePeriodButton = text, bonusStatisticsState = LoadingState) }
        // Cancels a request still running for an earlier period, so its late answer can't replace
        // the newer period's state.
        disposables.clear()
        disposables.add(
            api.getTransactionHistory(QUERY_FORMAT.format(Date(period.startDate)), QUERY_FORMAT.format(end))
                .map { toState(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ state -> setState { it.copy(bonusStatisticsState = state) } }, { error ->
                    setState { it.copy(bonusStatisticsState = ErrorState(error)) }
                    errorHandler.showError(error, null)
                })
        )
    }

    private fun toState(history: TransactionsHistoryNetworkData): ItemType {
        // Either summary may be missing from the answer.
        val summary = if (isBonus) history.transactionBonus else history.transactionStamp
        val period = TransactionGroupMapper.period(groups, history.endDate.time - history.startDate.time)
        val balance = BalanceStatisticsViewUiModel(summary?.amount, summary?.amountAccrual, summary?.amountRedemption, period)
        val items = summary?.transactionItemNetworkData.orEmpty()
        // A summary with amount 0.0 and no rows gives ZERO_BALANCE, one with 150.0 and no rows
        // EMPTY_TRANSACTIONS, and no summary at all STAMPS_NOT_AVAILABLE.
        if (summary == null || items.isEmpty()) {
            val status = when {
                summary == null -> BalanceStatus.STAMPS_NOT_AVAILABLE
                summary.amount == 0.0 -> BalanceStatus.ZERO_BALANCE
                else -> BalanceStatus.EMPTY_TRANSACTIONS
            }
            return EmptyState(EmptyHistoryUiModel(status, balance, emptyList()))
        }
        // The newest day first, each day's header before its rows.
        val days = items.groupBy { it.dateOperation?.let(BonusTransactionRowMapper::truncateToDay) }.toSortedMap(nullsLast(reverseOrder()))
        // A new formatter per call, since toState runs on the io thread and SimpleDateFormat
        // instances are not thread-safe.
        val timeFormat = SimpleDateFormat(TIME_FORMAT.toPattern(), Locale.US)
        // Rows without an operation date fall under the null day, sorted after all dated days, and
        // get an empty time text; dated rows show HH:mm.
        val rows = TransactionGroupMapper.groupItems(groups, days.mapValues { (_, dayItems) ->
            dayItems.map { groups.itemMapper.map(it, it.dateOperation?.let(timeFormat::format).orEmpty()) }
        })
        // Each row the mapper returns must be a BonusTransactionItem, or the cast throws.
        return TransactionsHistoryState(TransactionsHistory(balance, rows.map { it as pelrifen.model.BonusTransactionItem }))
    }

    override fun setState(reducer: (BonusStatisticsFragmentState) -> BonusStatisticsFragmentState) = store.addListener(reducer)

    override fun postEffect(effect: NavigationButtonToDuplicateProductUiModel) = effects.register(effect)

    override fun effects(): EffectFlow = effects.getComponent()

    override fun observeState(): LiveData<BonusStatisticsFragmentState> = store.getLifecycle()

    /**
     * Disposing the composite stops a running load, and RxJava disposes any subscription added
     * afterwards at once.
     */
    override fun dispose() = disposables.dispose()

    override fun isDisposed(): Boolean = disposables.isDisposed

    /**
     * Fixed patterns with Locale.US: yyyy-MM-dd for the api's dates, dd.MM.yyyy for a custom
     * period's button, HH:mm for the pattern toState copies.
     */
    companion object {
        private val QUERY_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        private val TIME_FORMAT = SimpleDateFormat("HH:mm", Locale.US)
        private val BUTTON_FORMAT = SimpleDateFormat("dd.MM.yyyy", Locale.US)
    }
}
