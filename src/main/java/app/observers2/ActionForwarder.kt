/*
 * Routes UI events to one of many screens or widgets, chosen by the integer type given at
 * construction. The receiver is cast to the class that matches the type on every call, so a
 * receiver that does not match its type fails with a ClassCastException. Types 0, 1, 4, 5, 6 and 7
 * treat events as toolbar navigation. Types 2, 3 and 10 pass the event to the receiver's action
 * processor, and type 8 turns a marker click into a store marker event. Type 9 rebuilds the
 * payment methods state around the chosen token, and any other type goes to the loyalty widgets.
 */
package app.observers2

import actions.Action2
import app.events2.EventHandler
import app.calendar.ui.CalendarEvent
import app.action.UiAction
import ecomloyalty.EcomLoyaltyAction
import extensions.navigateUp
import app.feed.holders.ProductsCarouselViewHolder
import keyboard.hideKeyboard
import app.map.MapClickEvent
import map.OnMarkerClicked
import navactions.ActionBack
import app.navigation5.ActionBase
import navactions.ActionCancel
import app.navigation2.AppRouter
import app.payment2.PaymentMethodChange
import app.payment2.PaymentMethodUiModel
import app.payment2.PaymentToken
import app.payment2.TokenSelected
import ru.av.avanniversary.screens.details.view.AvAnniversaryDetailsFragment
import ru.av.feature.telretec.screens.host.view.BonusStatisticsHostFragment
import ru.av.feature.deliverytypes.screens.taltarix.view.searchlocations.SearchLocationsView
import ru.av.feature.myaddresses.screens.addresses.view.MyAddressesFragment
import ru.av.feature.profile.screens.profile.view.ProfileDataFragment
import ru.av.feature.obrorix.screens.details.view.PromoDetailsFragment
import ru.av.feature.settings.screens.settings.view.SettingsFragment
import ru.av.widget.paymentmethod.PaymentMethodsView
import ru.av.widgets.calendartimeslots.CalendarTimeSlotsView
import ru.av.widgets.ecomloyalty.views.subscribed.EcomLoyaltyWidgetSubscribedView
import ru.av.widgets.ecomloyalty.views.subscribed.EcomMissionsListingView
import app.searchlocation.SearchAction
import storelocator.StoreMarkerClicked

/**
 * The event is cast to the type's expected action class, so an event of any other class throws.
 * Where actionProcessor is nullable, a null processor drops the event without any error.
 */
class ActionForwarder(
    private val receiver: Any,
    private val type: Int
) : EventHandler {

    // Forwards loyalty widget actions to the view's own action processor
    fun handleEcomLoyaltyAction(action: EcomLoyaltyAction) {
        // Only types 0 to 10 are handled elsewhere, so type 11 selects the subscribed widget and
        // every other type from 12 up is treated as the missions listing.
        when (type) {
            11 -> (receiver as EcomLoyaltyWidgetSubscribedView).actionProcessor?.handle(action)
            else -> (receiver as EcomMissionsListingView).actionProcessor?.handle(action)
        }
    }

    // Toolbar navigation: only the back action navigates, cancel does nothing
    fun handleBaseNavigation(event: ActionBase) {
        // Type 7 and any other type that reaches this call fall through to SettingsFragment. From
        // handle, only type 7 takes that branch.
        when (type) {
            0 -> when (event) {
                ActionCancel -> Unit
                ActionBack -> navigateUp((receiver as AvAnniversaryDetailsFragment).navController)
                else -> Unit
            }

            1 -> when (event) {
                ActionCancel -> Unit
                ActionBack -> {
                    val fragment = receiver as BonusStatisticsHostFragment
                    // For types 1, 4 and 5 the keyboard is hidden before leaving the screen.
                    hideKeyboard(fragment, null)
                    navigateUp(fragment.navController)
                }
                else -> Unit
            }

            4 -> when (event) {
                ActionBack -> {
                    // Unlike the other types, this one casts navController to AppRouter and calls
                    // navigateBack(false), so the cast fails if the controller is not an
                    // AppRouter.
                    val fragment = receiver as MyAddressesFragment
                    hideKeyboard(fragment, null)
                    (fragment.navController as AppRouter).navigateBack(false)
                }
                ActionCancel -> Unit
                else -> Unit
            }

            5 -> when (event) {
                ActionCancel -> Unit
                ActionBack -> {
                    val fragment = receiver as ProfileDataFragment
                    hideKeyboard(fragment, null)
                    navigateUp(fragment.navController)
                }
                else -> Unit
            }

            6 -> when (event) {
                ActionCancel -> Unit
                ActionBack -> navigateUp((receiver as PromoDetailsFragment).navController)
                else -> Unit
            }

            else -> when (event) {
                ActionBack -> navigateUp((receiver as SettingsFragment).navController)
                ActionCancel -> Unit
                else -> Unit
            }
        }
    }

    override fun handle(event: Action2) {
        when (type) {
            // Every navigation type shares one dispatcher, which looks at the type again to pick
            // the fragment.
            0, 1, 4, 5, 6, 7 -> handleBaseNavigation(event as ActionBase)

            2 -> {
                val action = event as SearchAction
                (receiver as SearchLocationsView).actionProcessor?.handle(action)
            }

            3 -> {
                // This holder's actionProcessor is not nullable, so it is called without a null
                // check.
                val action = event as UiAction
                (receiver as ProductsCarouselViewHolder).actionProcessor.handle(action)
            }

            8 -> {
                val action = event as MapClickEvent
                // MapClickEvent subtypes other than OnMarkerClicked are ignored. A marker click is
                // sent back to the receiver as a StoreMarkerClicked that carries the same location
                // and zoom.
                if (action is OnMarkerClicked) {
                    (receiver as EventHandler).handle(
                        StoreMarkerClicked(action.location, action.zoom)
                    )
                }
            }

            // Marks as selected only the saved tokens whose tokenId equals the chosen token's id.
            // For example, with tokens A, B and C and B chosen, the new list holds A unselected, B
            // selected and C unselected.
            9 -> {
                val action = event as TokenSelected
                val view = receiver as PaymentMethodsView

                val viewState = view.paymentMethods

                // When the view has no payment methods, its state stays null and no callbacks run.
                val newViewState = if (viewState != null) {
                    val newPaymentMethods = ArrayList<PaymentMethodUiModel>()

                    for (element in viewState.paymentMethodUiModel) {
                        var newElement = element

                        val savedTokens = newElement.savedTokens

                        // A method whose saved tokens are null or empty is kept unchanged and
                        // sends no PaymentMethodChange.
                        if (savedTokens?.isNotEmpty() == true) {
                            val newTokens = ArrayList<PaymentToken>()
                            for (token in savedTokens) {
                                val isActive = token.tokenId == action.token.tokenId
                                val newBinding = PaymentToken.withSelected(token, isActive)
                                newTokens.add(newBinding)
                            }

                            newElement = newElement.copy(savedTokens = newTokens)

                            newElement.savedTokens?.let {
                                // Both selectDefaultOption and PaymentMethodChange run once for
                                // each method that has tokens, inside the loop.
                                view.selectDefaultOption(it)
                            }

                            view.actionProcessor?.handle(PaymentMethodChange(newElement))
                        }
                        newPaymentMethods.add(newElement)
                    }

                    // The rebuilt list keeps the original order of the methods.
                    viewState.copy(paymentMethodUiModel = newPaymentMethods)
                } else {
                    null
                }
                // The new state is stored only after the whole loop, so code reached through the
                // PaymentMethodChange calls still sees the old paymentMethods.
                view.paymentMethods = newViewState
            }

            10 -> {
                val action = event as CalendarEvent
                (receiver as CalendarTimeSlotsView).actionProcessor?.handle(action)
            }

            else -> handleEcomLoyaltyAction(event as EcomLoyaltyAction)
        }
    }
}
