/*
 * Routes values from CartViewModel's subscriptions back into the view model, with caseId deciding
 * how each value is cast and handled. Cases 0 to 5 turn clicks, delivery-method state, bonus-point
 * events, content items, item states and errors into owner calls or state reducers. Cases 6 and 8
 * push lists into cartItems. Case 7 and every id above 8 remove a listener. Case 4 also starts a
 * tutorial lookup whose result comes back to a new consumer with id 9, and it hands that
 * subscription to owner.addSubscription.
 */
package app.cart6

import anniversary.details.StateReducer
import anniversary.details.ErrorConsumer
import app.auth.legal.ViewBindingLambda
import app.cart2.BonusPointsApplied
import app.cart3.Cart
import app.common.FilterPredicates
import app.delivery.SwitchFunction
import app.delivery5.DeliveryMethodViewState
import app.dispatch3.DispatchLambda
import app.events.ClickEvent
import app.functions.Consumer
import app.navigation.NavigationHelper
import app.operators.ConsumerSubscription
import app.operators.FilterOperator
import app.tutorial3.TutorialKind
import bonus.account.ContentItemWrapper
import concurrent.zip.MappedSingle

/** Subscription callbacks of [CartViewModel]; [caseId] selects which callback runs. */
class CartConsumer(
    private val owner: CartViewModel,
    private val caseId: Int,
) : Consumer<Any?> {

    /**
     * Every caseId reaches the same cartItems.update call, so cases 6 and 8 behave identically.
     */
    fun acceptList(it: List<*>) {
        when (caseId) {
            6 -> owner.cartItems.update(it)
            else -> owner.cartItems.update(it)
        }
    }

    /**
     * Each cast throws ClassCastException when the value isn't the type its case expects, so an
     * instance must only be subscribed to a stream of that type.
     */
    override fun accept(t: Any?) {
        when (caseId) {
            0 -> {
                // The click is cast only to check its type; the reducer passed on doesn't use it.
                t as ClickEvent
                owner.updateState(StateReducer.ON_CLICK)
            }
            1 -> {
                // The new delivery-method state is wrapped in a CartStateReducer tagged 0 before
                // it reaches updateState.
                val deliveryMethodViewState = t as DeliveryMethodViewState
                owner.updateState(CartStateReducer(deliveryMethodViewState, 0))
            }
            2 -> {
                t as BonusPointsApplied
                owner.onBonusPointsApplied()
            }
            3 -> {
                val item = t as ContentItemWrapper
                owner.updateState(ViewBindingLambda(item, 3))
            }
            4 -> {
                val cartItemsState = t as CartItemsState
                owner.updateState(DispatchLambda(cartItemsState, 8))
                // Show the additional options tutorial once the cart items are known.
                val tutorialStateProvider = owner.tutorialStateProvider
                // The tutorial lookup is mapped, filtered and scheduled before subscribing.
                // Results go to case 9, which expects a Boolean, and failures go to ErrorConsumer
                // 19.
                val tutorial = tutorialStateProvider.repository.getTutorial(TutorialKind.AdditionalOptionsInCart)
                val mapped = MappedSingle(tutorial, SwitchFunction(tutorialStateProvider, 26), 1)
                val filtered = FilterOperator(1, mapped, FilterPredicates.TUTORIAL)
                val scheduled = NavigationHelper.schedule(filtered)
                val subscription = ConsumerSubscription(CartConsumer(owner, 9), ErrorConsumer(19))
                scheduled.subscribe(subscription)
                owner.addSubscription(subscription)
            }
            5 -> {
                val error = t as Throwable
                owner.onError(error)
            }
            6 -> acceptList(t as List<*>)
            7 -> {
                val cart = t as Cart
                // An empty cart removes the listener built with id 10; a cart with entries leaves
                // listeners unchanged.
                if (cart.entries.isEmpty()) {
                    owner.removeListener(CartActionHandler(owner, 10))
                }
            }
            8 -> acceptList(t as List<*>)
            else -> {
                // Ids 9 and above land here. The value must be a Boolean, but only its type is
                // checked before the listener with id 0 is removed.
                t as Boolean
                owner.removeListener(CartActionHandler(owner, 0))
            }
        }
    }
}
