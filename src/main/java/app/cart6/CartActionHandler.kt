/*
 * Runs one of the cart view model's callbacks, chosen by kind, so that one Function1 class can
 * read state, handle errors or observe state changes. invoke casts its argument by kind: kinds 0,
 * 1, 3 and 7 expect a CartFragmentState, kinds 2, 6, 8 and 9 a Throwable, and every other kind a
 * StateParcelable, so an argument of the wrong type throws ClassCastException. Some kinds hand
 * work to others: kind 1 reads the state again through a kind 7 handler, and kind 7 subscribes its
 * repository chain with a kind 6 handler for errors.
 */
package app.cart6

import app.analytics.Analytics
import analytics.params.AnalyticsEvent
import analytics.params2.CartEntryShort
import app.cart3.OrderingCode
import app.cartdata.CartRepositoryFunction
import app.cartevents.RetryCartLoading
import app.cart7.ShowOptionsBottomSheet
import app.checkout.CheckoutStepConsumer
import app.order.DeliveryType
import app.deliveryui.DeliverySelected
import app.deliveryui.ExpressDeliveryOption
import app.deliveryui.NoDeliveryOption
import app.deliveryui.OtherDeliveryOption
import app.deliveryui.PickupOption
import app.deliveryui.TimedDeliveryOption
import app.logging.ErrorLogger
import app.navigation.NavOptions
import app.navigation.ResetOptions
import app.parcel2.CartEntryUiModel
import app.rx.RxExtensions
import app.screens.ScreenFactory
import app.store3.StateParcelable
import app.tutorial.TutorialContent
import app.tutorial.TutorialShape
import app.tutorial.TutorialStep
import app.tutorial.TutorialTarget
import app.screen.OptionItemUiModel
import app.screen.OptionsFragmentUiModel
import app.uimodel.ScreenParams
import com.google.crypto.tink.internal.t_2
import ru.av.vkusomania.R

// kind selects which of the view model's callbacks this instance serves.
class CartActionHandler(
    private val cartStore: CartViewModel2,
    private val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            0, 1, 3, 7 -> onState(p1 as CartFragmentState)
            2, 6, 8, 9 -> onError(p1 as Throwable)
            else -> onStateChanged(p1 as StateParcelable)
        }
    }

    /**
     * Kind 2 shows the error with a null second argument, kind 6 passes CartCallback of kind 0
     * instead, and kinds 8 and 9 send it to the view model's own cart error path.
     */
    private fun onError(error: Throwable) {
        when (kind) {
            2 -> cartStore.errorHandler.showError(error, null)
            6 -> cartStore.errorHandler.showError(error, CartCallback(cartStore, 0))
            else -> cartStore.onCartError(error)
        }
    }

    /**
     * Every branch acts only when the state is a CartFragmentState and does nothing for other
     * StateParcelable types.
     */
    private fun onStateChanged(state: StateParcelable) {
        when (kind) {
            4 -> {
                if (state is CartFragmentState) {
                    val items = state.cartItemsState
                    if (items is CartItemsData) {
                        // Kind 4 forwards the ordering error of loaded items, which may be null;
                        // empty, loading and error states are skipped.
                        cartStore.showOrderingError(items.errorInformation)
                    }
                }
            }
            5 -> {
                if (state is CartFragmentState) {
                    when (val items = state.cartItemsState) {
                        is CartItemsData -> {
                            // Kind 5 fetches the cart summary on the single schedulers and keeps
                            // the subscription in the view model's disposables;
                            // CheckoutStepConsumer of kind 8 gets the result together with the
                            // current items, and failures go to ErrorLogger.
                            val summary = RxExtensions.applySingleSchedulers(cartStore.cartSummaryProvider.get())
                            cartStore.addDisposable(
                                summary.k(CheckoutStepConsumer(8, items, cartStore), ErrorLogger(16))
                            )
                        }
                        is EmptyCart, is CartLoadingError, CartLoading -> Unit
                    }
                }
            }
            10 -> {
                if (state is CartFragmentState) {
                    // Kind 10 takes the promo from either an empty cart or loaded items; loading
                    // and error states have none, so no navigation happens.
                    val promo = when (val items = state.cartItemsState) {
                        is EmptyCart -> items.promo
                        is CartItemsData -> items.promo
                        else -> null
                    }
                    if (promo != null) {
                        // Only the promo's category, brand and tag codes are filled in; the other
                        // screen parameters stay null, false or zero.
                        val params = ScreenParams(
                            null, null, null, null, null, null, null, null, null, null, null, null,
                            null, promo.categoryCode, promo.brandCode, promo.tagCode, null, null, null, false, false,
                            false, 0, null, null, null, null, null, null, null, -57345, 1
                        )
                        val screen = ScreenFactory.productListScreen(cartStore.screens, params, CartCallback(cartStore, 1), 4)
                        cartStore.router.navigate(screen, NavOptions(null, false, false, 29), false)
                    }
                }
            }
            else -> {
                if (state is CartFragmentState) {
                    val items = state.cartItemsState as? CartItemsData
                    if (items != null) {
                        // The default kind logs an analytics event, and only for loaded items.
                        val total = items.summary.total
                        // The discounted total wins when present: a regular total of 500 with a
                        // discounted 450 logs 450, and without a discount 500 is logged.
                        val sum = total.discounted?.amount ?: total.regular.amount
                        // The delivery type stays null unless an option is selected, and
                        // NoDeliveryOption or OtherDeliveryOption also give null.
                        val option = (state.delivery as? DeliverySelected)?.option
                        val deliveryType = if (option != null) {
                            when (option) {
                                is ExpressDeliveryOption -> DeliveryType.EXPRESS_DELIVERY
                                is TimedDeliveryOption -> DeliveryType.DELIVERY_ON_TIME
                                is PickupOption -> DeliveryType.PICKUP
                                NoDeliveryOption, is OtherDeliveryOption -> null
                            }
                        } else {
                            null
                        }
                        // Only entries of type CartEntryUiModel are reported, each with its code
                        // and count and a null price field.
                        val entries = items.entries
                            .filterIsInstance<CartEntryUiModel>()
                            .map { CartEntryShort(it.code, it.count, null) }
                        Analytics.log(AnalyticsEvent(sum, deliveryType, entries))
                    }
                }
            }
        }
    }

    private fun onState(state: CartFragmentState) {
        when (kind) {
            0 -> {
                // Kind 0 shows a one-step tutorial aimed at the additional options button, but
                // only once items are loaded.
                if (state.cartItemsState is CartItemsData) {
                    val target = TutorialTarget(R.id.buttonAdditionalOptions, null)
                    val shape = TutorialShape()
                    val content = TutorialContent(
                        R.string.cart_tutorial_title_text,
                        R.string.cart_tutorial_message_text, 1, 1, null, null, 80
                    )
                    cartStore.sendEvent(ShowTutorial(listOf(TutorialStep(target, shape, content))))
                }
            }
            1 -> {
                val items = state.cartItemsState
                if (items is CartItemsData) {
                    // Kind 1 checks the ordering error's cause; for out-of-stock,
                    // not-enough-in-stock or undeliverable entries it posts a bottom sheet
                    // offering two options: clear the out-of-stock items or clear the whole cart.
                    val cause = items.errorInformation?.cause
                    if (cause != null && cause in setOf(
                            OrderingCode.CART_ENTRY_IS_OUT_OF_STOCK,
                            OrderingCode.CART_ENTRY_IS_NOT_ENOUGH_IN_STOCK,
                            OrderingCode.CART_CONTAINS_UNDELIVERABLE_ENTRY
                        )
                    ) {
                        val resources = cartStore.cartResourceProvider
                        val clearOutOfStock = resources.b.getString(R.string.cart_action_clear_out_of_stock_items)
                        val clearAll = resources.b.getString(R.string.cart_action_clear_all_cart)
                        cartStore.optionsBottomSheetViewModel.post(
                            ShowOptionsBottomSheet(
                                OptionsFragmentUiModel(
                                    listOf(
                                        OptionItemUiModel(clearOutOfStock, R.id.cart_action_clear_out_of_stock_items),
                                        OptionItemUiModel(clearAll, R.id.cart_action_clear_all)
                                    ), null
                                )
                            )
                        )
                        // Returning here means the cart is not cleared through kind 7 when the
                        // sheet is shown.
                        return
                    }
                }
                // Any other case, including items that are not loaded, reads the state again
                // through kind 7, which acts only on loaded items.
                cartStore.withState(CartActionHandler(cartStore, 7))
            }
            3 -> {
                val items = state.cartItemsState
                // Kind 3 navigates with a reset when the cart is empty, and on a load error
                // dispatches RetryCartLoading before reloading; loaded and loading states do
                // nothing.
                if (items is EmptyCart) {
                    cartStore.router.navigate(t_2.s(cartStore.screens), ResetOptions(true, 2), false)
                } else if (items is CartLoadingError) {
                    cartStore.dispatch(RetryCartLoading)
                    cartStore.reloadCart()
                }
            }
            else -> {
                // Kind 7 subscribes the chain built from the repository's cart events on the
                // completable schedulers, with kind 6 handling its errors.
                if (state.cartItemsState is CartItemsData) {
                    val repository = cartStore.cartRepository.value
                    val clearCart = kh.q1_2(
                        kh.e0_2(repository.cartEvents.r(CartRepositoryFunction(repository, 1)), gh.g_2.p, 0)
                    )
                    cartStore.addDisposable(
                        uh.h_2.d(
                            RxExtensions.applyCompletableSchedulers(clearCart),
                            CartActionHandler(cartStore, 6),
                            uh.h_2.c
                        )
                    )
                    // The cleared-cart model is sent and the analytics event logged right after
                    // subscribing, without waiting for the chain to complete.
                    val clearedCart = cartStore.clearedCartUiModel.value
                    cartStore.sendEvent(ShowClearedCart(clearedCart))
                    Analytics.log(AnalyticsEvent(17, 0))
                }
            }
        }
    }
}
