/*
 * Drives the bonus statistics screen by loading transaction history for a period and turning user
 * actions into store updates, effects and navigation. At construction, SourceSelector picks a week
 * or month period from the stored type, writes it into a Ref shared with SourceUpdateConsumer and
 * starts loadTransactions. The result then reaches the store through addListener. A period choice
 * in handle both reloads the data and stores the new period type. Each subscription made here is
 * passed to disposables.
 */
package app.statistics3

import android.content.Context
import app.auth5.DispatchingConsumer
import app.bonus.statistics.BonusStatisticsAction
import app.bonus.statistics.ContentRefresh
import app.bonus.statistics.ItemTransactionSelected
import app.bonus.statistics.ResetStatistics
import app.bonus.statistics.StatisticsEffects
import app.bonus.statistics.TimePeriodSelected
import app.bonus5.BonusHistoryRepositoryHolder
import app.bonus5.BonusHistoryRepositoryWrapper
import app.bonus5.TransactionsHistoryArgs
import app.checkout.dispatch.CaseDispatcher
import app.dispatch3.DispatchLambda
import app.dispatch4.ActionDispatchLambda
import app.effects2.ErrorHandler
import app.events.Period
import app.events.WeekPeriod
import app.events2.Action2
import app.format.PeriodDateMapper
import app.format.TransactionGroupMapper
import app.navigation2.AppRouter
import app.navigation2.Navigation
import app.order.screen.OrderDetailsScreen
import app.home.PreferenceUpdateTask
import app.schedulers.NavigationHelper
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import app.statistics.ReadStatisticsCallable
import app.statistics.StatisticsRepository
import app.ui.text.TransformOperator
import orders.UnionOrder
import ru.av.vkusomania.R
import java.text.DateFormat
import java.util.Date
import kotlin.jvm.internal.Ref

class StatisticsPresenter(
	val navController: Marker,
	val screenProvider: ScreenProvider,
	val errorHandler: ErrorHandler,
	val getBonusStatisticsUseCase: TransactionsHistoryArgs,
	getPeriodStatisticsUseCase: BonusHistoryRepositoryHolder,
	val setPeriodStatisticsUseCase: BonusHistoryRepositoryWrapper,
	val transactionsHistoryToUiModelMapper: TransactionGroupMapper,
	val datePeriodUiModelToDateMapper: PeriodDateMapper,
	val dateFormat: DateFormat,
	val context: Context,
	val isEnabled: Boolean
) : BaseViewModel() {

	/**
	 * Both labels are read from string resources once, during construction.
	 */
	val weekLabel: String
	val monthLabel: String
	
	init {	
		weekLabel = context.getString(R.string.text_button_week_period)
		monthLabel = context.getString(R.string.text_button_month_period)
		
		// The Ref starts as a WeekPeriod so that it already holds a period before SourceSelector
		// replaces it with the period chosen from the stored type.
		Ref.ObjectRef<Period>()
			.apply {
				val initialWeek = WeekPeriod()
				element = initialWeek as Period
			}.let { period ->
				val dataSource = getPeriodStatisticsUseCase.bonusTransactionsHistoryRepository as StatisticsRepository
				val readOperation: ReadStatisticsCallable = ReadStatisticsCallable(
					dataSource,
					isEnabled
				)
				val readStatisticsOperation = oh.a_2(
					readOperation, 2
				)
				val optionalObservable = oh.g_2(
					readStatisticsOperation, 
					SourceSelector(period, this), 0
				)
				
				// Loaded results go to SourceUpdateConsumer. Errors go to ErrorConsumer kind 0,
				// which shows them through errorHandler.
				this.disposables.c(
					NavigationHelper.withSchedulers(optionalObservable)
						.k(
							SourceUpdateConsumer(period, this),
							ErrorConsumer(this, 0)
						)
				)
		}
	}

	/**
	 * Formats both dates as strings and fetches the history. ErrorConsumer kind 1 then adds
	 * periodStateUpdater to the store, and ActionDispatchLambda with
	 * transactionsHistoryToUiModelMapper produces the UI model.
	 */
	fun loadTransactions(period: Period): oh.g_2 {
		// Field 5 is Calendar.DATE, so a period ending on the 7th is sent with the 8th as its last
		// date.
		val pair: Pair<Date, Date> = datePeriodUiModelToDateMapper.toCalendar(period.startDate)
			.time
			.let { startValue ->
				datePeriodUiModelToDateMapper.toCalendar(period.endDate)
					.apply {
						// the end date takes in the whole last day
						add(5, 1)
					}.time
					.let { Pair(startValue, it) }
			}
		val firstDate = pair.component1()
		val lastDate = pair.component2()
		
		// The format comes from getBonusStatisticsUseCase, not from the dateFormat constructor
		// parameter.
		val tmpFormat = getBonusStatisticsUseCase.dateFormat
			
		val firstSelectedDateString = tmpFormat.format(
			firstDate
		)
		
		val lastSelectedDateString = tmpFormat.format(
			lastDate
		)
		
		val statisticsSource = getBonusStatisticsUseCase.bonusTransactionsHistoryRepository
					as StatisticsRepository
					
		return oh.g_2(
				statisticsSource.source.transactionsApi.getTransactionsHistory(firstSelectedDateString, lastSelectedDateString),
				CaseDispatcher(
					statisticsSource, 8
				),
				1
			).let(
				{ fetchOp: oh.g_2 ->
				return@let oh.d_2(
					fetchOp, ErrorConsumer(this, 1), 2
				)
			}).let { source ->
				return@let oh.g_2(
						source,
						TransformOperator(
							8,
							ActionDispatchLambda(
								isEnabled,
								transactionsHistoryToUiModelMapper,
								1
							)
						),
						1
					)
			}
	}

	override fun handle(action: Action2) {
		// Any Action2 that is not a BonusStatisticsAction throws ClassCastException at this cast.
		val statisticsAction: BonusStatisticsAction = action as BonusStatisticsAction
		
		if (statisticsAction is ResetStatistics) {
			removeListener(
				DispatchLambda(
				this, 6
					)
			)
		} else {
			// A refresh only posts StatisticsEffects through effects and loads nothing here.
			if (statisticsAction == ContentRefresh) {
				postEffect(StatisticsEffects)
			} else {
				val isTimePeriodSelected = statisticsAction is TimePeriodSelected
				
				if(isTimePeriodSelected) {
					val transactionSource = statisticsAction as TimePeriodSelected
					val periodFromChoiceFragment: Period = transactionSource.period
					// The chosen period is loaded right away. Results go to DispatchingConsumer
					// together with this period, and errors go to ErrorConsumer kind 2, which
					// shows them.
					val periodLoadingOp = this.loadTransactions(
						periodFromChoiceFragment
					)
					val periodLoading =
						NavigationHelper.withSchedulers(
							periodLoadingOp
						)
					val loadingDispatcher: DispatchingConsumer = DispatchingConsumer(
						6, this, periodFromChoiceFragment
					)
					val dispatcherSubscription =
						periodLoading.k(
							loadingDispatcher,
							ErrorConsumer(this, 2)
						)
					this.disposables.c(
						dispatcherSubscription
					)
					
					// The stored type is the class's simple name, for example "MonthPeriod".
					// SourceSelector reads it back at the next start, where "CustomPeriod" becomes
					// a week period.
					val fullPeriodType = periodFromChoiceFragment::class.simpleName ?: ""
					val assertedRepository = this.setPeriodStatisticsUseCase
					val assertedStatisticsSource = assertedRepository.bonusTransactionsHistoryRepository
					val preferenceOp = PreferenceUpdateTask(
						assertedStatisticsSource as StatisticsRepository,
						isEnabled,
						fullPeriodType
					)
					
					val selectionOperation = jh.c_2(preferenceOp, 2)
					val selectionObservable =
						NavigationHelper.withCompletableSchedulers(
							selectionOperation
						)
					// ErrorReporterRef is handed to this subscription. It only logs the Throwables
					// it receives through Logger2 and shows nothing on screen.
					val selectionSubscription = uh.h_2.d(
						selectionObservable, 
						ErrorReporterRef(),
						uh.h_2.c
					)
					this.disposables.c(selectionSubscription)
					
					return
				} else {
					if (statisticsAction is ItemTransactionSelected) {
						// navController must be an AppRouter, or the cast below throws
						// ClassCastException.
						val transactionId = statisticsAction.idTransaction

						(navController as AppRouter).launch(
							OrderDetailsScreen(
								UnionOrder(transactionId, "")
							),
							Navigation(),
							false
						)
					}
				}
			}
		}
			
		return
	}
}
