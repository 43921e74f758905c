/*
 * Routes results from the time-slot screen into the view model, picking one of several handlers by
 * the index given at construction. Indexes 0 and 1 write banner and calendar data into state. Any
 * other index treats the argument as a state and sends it to handleState. There, 2 loads slots, 3
 * opens the out-of-stock sheet and any other value starts a timer. Each step reads or changes the
 * view model's shared state, disposables and router.
 */
package app.banner.action

import analytics.AnalyticsManager
import app.banners.BannerUiModel
import app.calendar.ui.ItemListUiModel
import app.error3.Logger2
import app.features.FeatureToggle
import app.main.actions.StateReducerLambda
import app.navigation2.BottomSheet
import app.rx.applySchedulers
import app.screen.args.OutOfStockForPickupScreenArguments
import app.screen.factory2.OutOfStockScreen
import app.store3.StateParcelable
import analytics.params.AnalyticsEvent
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import ui.model3.PreorderBannerUiModel
import java.util.concurrent.TimeUnit

/**
 * Dispatches by index: 0 applies preorder banners, 1 applies the combined calendar state,
 * any other index handles a state update.
 */
class TimeslotsActionHandler(
    private val viewModel: TimeSlotsViewModel,
    private val index: Int
) : ((Any?) -> Unit) {

    override fun invoke(p1: Any?) {
        when (index) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val bannerUiModels = p1 as List<PreorderBannerUiModel>
                // This reducer touches only TimeslotsData states. It replaces just the banner list
                // and returns any other state unchanged.
                viewModel.setBanners { state ->
                    if (state is TimeslotsData) state.copy(preorderBanners = bannerUiModels) else state
                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val (calendarUiModel, banner, isLoading) =
                    p1 as Triple<ItemListUiModel, BannerUiModel, Boolean>
                // The triple arrives as calendar, banner, loading, but the reducer takes banner,
                // loading, calendar. The order here must be kept.
                viewModel.updateState(StateReducerLambda(banner, isLoading, calendarUiModel, 6))
            }
            else -> handleState(p1 as StateParcelable)
        }
    }

    fun handleState(state: StateParcelable) {
        // Every branch needs TimeslotsData, so any other state is silently ignored.
        if (state !is TimeslotsData) return
        when (index) {
            2 -> {
                // The feature flag decides whether loadTimeSlots uses the old API. Errors go to
                // the logger, and the subscription is handed to the view model.
                viewModel.addAction(
                    viewModel.isFeatureToggleEnabledUseCase.isEnabled(FeatureToggle.TIMESLOTS_OLD_API)
                        .applySchedulers()
                        .subscribeBy(
                            onSuccess = { isOldApi -> viewModel.loadTimeSlots(state, isOldApi) },
                            onError = Logger2::e
                        )
                )
            }
            3 -> {
                // With no selected day, or a selected day without special-order details, nothing
                // is tracked and no navigation happens.
                val day = state.findSelectedDay() ?: return
                val specialOrderDay = day.specialOrderDay ?: return
                AnalyticsManager.track(AnalyticsEvent(0))
                // The arguments carry the special order's id, time slot and slot state, the day as
                // a time value and the screen's nav id.
                val arguments = OutOfStockForPickupScreenArguments(
                    specialOrderDay.orderId,
                    day.date.toDate().time,
                    viewModel.arguments.navId,
                    "SPECIAL_ORDER",
                    specialOrderDay.timeSlotId,
                    specialOrderDay.timeSlotState
                )
                viewModel.router.navigate(
                    OutOfStockScreen(arguments),
                    BottomSheet(null, false, false),
                    false
                )
            }
            else -> {
                // Runs a step after one second and another five seconds later
                val disposable = Single.timer(1000L, TimeUnit.MILLISECONDS)
                    .doOnSuccess { viewModel.onTimerStarted(state) }
                    .delay(5000L, TimeUnit.MILLISECONDS)
                    .doOnSuccess { viewModel.onTimerFinished(state) }
                    .subscribeBy(onError = Logger2::e)
                // Adding the timer to the shared disposables ties its lifetime to theirs. It is
                // also kept in timerDisposable so the view model can reach it on its own.
                disposable.addTo(viewModel.disposables)
                viewModel.timerDisposable = disposable
            }
        }
    }
}
