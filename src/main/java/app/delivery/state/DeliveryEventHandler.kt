/*
 * Routes each value given to one callback according to a numeric mode fixed at construction:
 * selection actions, selection events, screen states or address lists. Each branch casts its input
 * to the type that mode expects, so a wrong pairing of mode and input throws ClassCastException.
 * Screen states in modes 2 and 4 go through handleState, which either opens the address screen or
 * opens the time slot screen for the state's address, while the default mode opens an out-of-stock
 * screen. All navigation goes through the view model's router and screen provider, and several
 * branches also report analytics.
 */
package app.delivery.state

import analytics.AnalyticsManager
import app.navigation2.AppRouter
import app.navigation2.Navigation
import app.analytics.events.DeliveryInfoOption
import app.screen.args.Delivery
import app.screen.args.DeliveryTimeSlotsScreenArguments
import app.screen.args.DeliveryTypesMapScreenArguments
import app.selection2.OnAddressSelected
import app.selection2.OpenAddressesEvent
import app.selection2.SelectionAction
import app.selection2.SelectionEvent
import events2.AnalyticsEventFactory
import screenevents.ShowAddressesScreenEvent
import kotlin.jvm.internal.Lambda
import ru.av.vkusomania.R

class DeliveryEventHandler(val viewModel: SavedAddressesViewModel, val mode: Int) :
    Lambda<Unit>(1), Function1<Any?, Unit> {
    /**
     * In mode 2, takes the address id from a full-data or time-slot-required state, or null for
     * any other state, passes it to navigateToAddress and tracks the addresses screen. In any
     * other mode, it opens the time slot screen only when one of those two states supplies an
     * address, and does nothing otherwise.
     */
    fun handleState(state: DeliveryScreenState) {
        when {
            mode == 2 -> {
                val addressId = if (state is FullDataState) {
                    state.address.id
                } else if (state is TimeSlotRequiredState) {
                    state.address.id
                } else {
                    null
                }
                viewModel.navigateToAddress(addressId)
                AnalyticsManager.track(ShowAddressesScreenEvent(DeliveryInfoOption.DELIVERY_INFO))
            }

            else -> {
                // Passed into the time slot screen arguments; it is true only for FullDataState
                // and false for TimeSlotRequiredState.
                val isFullData = state is FullDataState
                val address = if (state is FullDataState) {
                    state.address
                } else if (state is TimeSlotRequiredState) {
                    state.address
                } else {
                    null
                }
                address?.let {
                    AnalyticsManager.track(AnalyticsEventFactory(11))
                    // No time slots screen is in the build yet: the provider then gives none.
                    viewModel.screenProvider.createDeliveryTimeSlotsScreen(
                        DeliveryTimeSlotsScreenArguments(
                            it,
                            viewModel.text == it.id,
                            isFullData,
                            viewModel.arguments.postponedProductInfo,
                        )
                    )?.let { screen ->
                        (viewModel.navController as AppRouter).launch(screen, Navigation(), false)
                    }
                }
            }
        }
    }

    /**
     * Modes 0 to 4 each have their own branch; any other mode value falls through to the
     * out-of-stock branch.
     */
    override fun invoke(p1: Any?) {
        when(mode) {
            0 -> {
                val action = p1 as SelectionAction

                // Only OnAddressSelected changes state; every other selection action is ignored.
                when (action) {
                    is OnAddressSelected -> {
                        val address = action.address
                        // Choosing an address replaces the screen state with one that still needs
                        // a time slot, using the address's first line as the shown text.
                        val state = TimeSlotRequiredState(
                            address = address,
                            addressText = address.addressFirstLine,
                            timeSlotsRequiredTextResId = R.string.delivery_fragment_timeslot_required_text
                        )

                        viewModel.store.dispatchState(state)
                    }
                    else -> Unit
                }

            }

            1 -> {
                val s = p1 as SelectionEvent
                // Only OpenAddressesEvent opens the delivery-types map screen and tracks it; other
                // events do nothing.
                when (s) {
                    is OpenAddressesEvent -> {
                        (viewModel.navController as AppRouter).launch(
                            viewModel.screenProvider.createOrderDetailsScreen(
                                DeliveryTypesMapScreenArguments(
                                    Delivery(false, false, viewModel.arguments.postponedProductInfo)
                                )
                            ),
                            Navigation(),
                            false,
                        )
                        AnalyticsManager.track(ShowAddressesScreenEvent(DeliveryInfoOption.DELIVERY_ADDRESSES))
                    }
                }
            }

            2 -> {
                val state = p1 as DeliveryScreenState
                handleState(state)
            }

            3 -> {
                val addresses = p1 as List<*>
                // With no saved addresses, the user is sent to the delivery-types map screen to
                // add one.
                if (addresses.isEmpty()) {
                    (viewModel.navController as AppRouter).launch(
                        viewModel.screenProvider.createOrderDetailsScreen(
                            DeliveryTypesMapScreenArguments(
                                Delivery(false, false, viewModel.arguments.postponedProductInfo)
                            )
                        ),
                        Navigation(),
                        false,
                    )
                } else {
                    viewModel.removeListener(DeliveryEventHandler(viewModel, 2))
                }
            }

            4 -> {
                val state = p1 as DeliveryScreenState
                handleState(state)
            }

            else -> {
                val state = p1 as DeliveryScreenState
                // Only a FullDataState carries unavailable products; other states are ignored, and
                // nothing opens if the provider returns no screen.
                if (state is FullDataState) {
                    viewModel.screenProvider.createOutOfStockScreen(state.unavailableProducts)?.let { screen ->
                        (viewModel.navController as AppRouter).launch(screen, Navigation(), false)
                    }
                }
            }
        }
    }
}
