/*
 * Serves as one callable for several callbacks of the delivery time slot view model, choosing its
 * behaviour by id. With id 0 it takes a Boolean, builds a time slot source and combines it with
 * the current selection. The resulting disposable is registered with the view model. Id 1 passes a
 * list of time slots to withState. Every other id sends the incoming state to onState. There, ids
 * 2 and 3 store a copy of DeliveryOptionsData with loading set to true or false, and any other id
 * opens the out-of-stock screen for the selected slot.
 */
package app.checkout3

import actions.Action
import analytics.AnalyticsManager
import events2.AnalyticsEventFactory
import app.delivery6.DeliveryTimeUiModel
import extensions.applySchedulers
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Lambda
import app.cart6.MultiLambda
import app.navigation2.AppRouter
import app.navigation2.Navigation
import app.navigation2.SharedTransitionParams
import regions.RegionsStore
import app.screen.args.OutOfStocksScreenArguments
import app.screen.factory2.OutOfStockScreen
import slots.DeliverySlotsRepository
import slots.SlotsMapFunction
import app.store3.StateParcelable
import app.rx.operators.ValueBox

internal class CheckoutActionHandler(val viewModel: DeliveryTimeSlotViewModel, val id: Int) :
    Lambda<Unit>(1), Function1<Any?, Unit> {

    /**
     * States that are not DeliveryOptionsData are ignored in every branch.
     */
    fun onState(state: StateParcelable) {
        when (id) {
            2 -> {
                if (state is DeliveryOptionsData) {
                    val updated = DeliveryOptionsData.loading(state, true)
                    viewModel.store.accept(updated)
                }
            }
            3 -> {
                if (state is DeliveryOptionsData) {
                    val updated = DeliveryOptionsData.loading(state, false)
                    viewModel.store.accept(updated)
                }
            }
            else -> {
                if (state is DeliveryOptionsData) {
                    // Returns quietly when the selection holder is missing or holds null, so no
                    // analytics event is sent and no screen opens without a chosen slot.
                    val selected = viewModel.selectedTimeSubject.k() as ValueBox<*>? ?: return
                    val deliveryTimeModel = selected.value as DeliveryTimeUiModel? ?: return
                    val timeSlot = deliveryTimeModel.deliveryTime

                    // Finds the entry whose timeSlotId matches the selected slot; no match gives
                    // null.
                    val unavailableProducts = state.unavailableTimeSlots.find { it.timeSlotId == timeSlot.timeSlotId }?.unavailableProducts

                    // A null or empty list ends the handler here, so tracking and navigation run
                    // only when at least one product is unavailable for the chosen slot.
                    val productsToRemove = unavailableProducts.takeIf { !it.isNullOrEmpty() } ?: return

                    AnalyticsManager.trackEvent(AnalyticsEventFactory(0))
                    val screen = OutOfStockScreen(
                        OutOfStocksScreenArguments(timeSlot.timeSlotId, productsToRemove)
                    )
                    val navigation = Navigation(
                        transaction = SharedTransitionParams(finishDestination = true)
                    )
                    (viewModel.router as AppRouter).launch(screen, navigation, false)
                }
            }
        }
    }

    /**
     * The type of p1 depends on id: a Boolean for 0, a List for 1, and a StateParcelable
     * otherwise; any other type throws ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (id) {
            0 -> {
                val booleanValue = p1 as Boolean
                // When false, regions are fetched once and then mapped by CheckoutMapper 3 and
                // CheckoutMapper 4; when true, slots come from the remote API for the coordinates
                // of the address.
                val source = if (!booleanValue) {
                    val regions = (viewModel.regionsInteractor.regionsStore as RegionsStore).fetchRegionsOnce()
                    val channels = oh.g_2(regions, CheckoutMapper(viewModel, 3), 0)
                    oh.g_2(channels, CheckoutMapper(viewModel, 4), 0)
                } else {
                    val location = viewModel.arguments.address.location
                    val repository = viewModel.timeSlotsUseCase.repository as DeliverySlotsRepository
                    val timeSlots = repository.remoteSource.api.getTimeSlots(location.latitude, location.longitude)
                    oh.g_2(timeSlots, SlotsMapFunction(repository, 2), 1)
                }
                // Combine slots with the current selection and throttle rapid updates
                val updates = bh.e_2.e(source.p(), viewModel.selectedTimeSubject.i().p(gh.e_2.H), uh.e_2.g)
                    .T(500L, TimeUnit.MILLISECONDS)
                // The same Boolean that chose the source is also given to Action 6, and errors are
                // sent to ErrorReporter, which wraps the view model's error handler.
                viewModel.addDisposable(
                    uh.h_2.i(
                        updates.applySchedulers(),
                        ErrorReporter(viewModel.errorHandler),
                        Action(viewModel, booleanValue, 6),
                        2
                    )
                )
            }
            1 -> {
                // The untyped list goes, together with the view model, into MultiLambda 29, which
                // withState runs against the current state.
                val timeSlotsWithUnavailableProducts = p1 as List<*>
                viewModel.withState(MultiLambda(29, viewModel, timeSlotsWithUnavailableProducts))
            }
            else -> {
                onState(p1 as StateParcelable)
            }
        }
    }
}
