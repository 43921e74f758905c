/*
 * Routes each value it receives to one of many targets, and the integer kind fixed at construction
 * picks both the target's type and the action taken. accept is the entry point: most kinds act
 * inline, while groups of kinds that share a value type are passed to handleError, handleLevels,
 * handleMessage, handleDeliveryType or handleResult. Each of those helpers branches on kind again.
 * Its else branch therefore serves the one kind left over from the kinds that accept sends to it.
 * Target and value are cast on use, so a kind paired with a target or value of another type throws
 * ClassCastException only when a value arrives.
 */
package app.common

import accountscreen.AccountScreenViewModel
import actions.Action2
import analytics.AnalyticsManager
import analytics.events.ClickEvent
import analytics.events.ClickTarget
import analytics.events.ProductEvent
import analytics.params.AnalyticsEvent2
import android.net.Uri
import app.delivery9.DeliverySelectionPresenter
import app.events2.CombinedHandler
import favorites.action.FavoriteActionHandler
import loyalty.card.CardType
import app.loyalty7.LoyaltyCardPreferences
import app.loyalty8.LoyaltyLevelPreferences
import app.navigation4.ScreenRoute
import app.product.effects.AddToFavoritesSnack
import app.product.effects.RemoveFavoritesSnackEffect
import app.roulette6.TabBarVisibilityRunnable
import app.webview2.WebViewFragmentUiModel
import balancescreen.BalanceScreenViewModel
import bonus.account.BonusAccount
import bonus.account.ContentItemWrapper
import callbacks.RetryCallback
import cardscreen.CardScreenViewModel
import cardsync.PrimaryCardSaver
import delivery.selection.DeliveryTypeController
import delivery4.DeliveryType
import delivery4.SpecialOrder
import deliverymode.DeliveryMode
import details.DetailsState
import details.DetailsViewModel
import errorconsumers.LoggingErrorConsumer
import errorlisteners.ErrorListener
import events.ScreenAction
import family4.FamilyViewModel
import listconsumers.ListResultConsumer
import listscreen.ListScreenViewModel
import logging.AppLogger
import loyalty.LoyaltyRepository
import navigation.NavigationHelper
import navscreen.NavigatingViewModel
import orderstate.OrderStateSubject
import overview.OverviewState
import overview.OverviewViewModel
import productcard.action.FavoriteToggle
import progress.ProgressTracker
import progress.ProgressUpdate
import refresh.RefreshViewModel
import reloadable.ReloadAction
import reloadable.ReloadableViewModel
import reloadcallbacks.ReloadCallback
import reloadscreen.ReloadScreenViewModel
import retryscreen.RetryScreenViewModel
import roulettegame.GameState
import ru.av.roulette.screens.game.view.RouletteGameHostFragment
import ru.av.vkusomania.R
import rxsupport.RxDefaults
import screenevent.ScreenEvent
import screenevents.ScreenEventsViewModel
import signals.RefreshSignal
import state.StateContainer
import stateupdates.ContentStateUpdate
import summary.SummaryState
import summary.SummaryViewModel
import toolbar.ToolbarUiModel
import updaters.IndexedStateUpdate
import webform.CookieSetterCallback
import webform.ThemedData
import webform.WebFormViewModel
import widgets.WidgetType
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicLong

/**
 * Both fields are fixed for the object's lifetime, so one instance always performs the same single
 * routing.
 */
class ResultDispatcher(@JvmField val target: Any, @JvmField val kind: Int) : eh.e_2<Any?> {

    /**
     * Reached from accept for kinds 13 and 24 only: 13 dispatches ReloadAction, so the else branch
     * is what kind 24 does.
     */
    fun handleResult(action: Action2) {
        when (kind) {
            13 -> (target as ReloadableViewModel).dispatch(ReloadAction)
            else -> (target as NavigatingViewModel).navigator.navigate(ScreenRoute.ROOT)
        }
    }

    /**
     * Any kind not listed here falls into the last branch and is treated as a SummaryState, for
     * example 29 or a negative kind.
     */
    override fun accept(t: Any?) {
        when (kind) {
            // Kind 0 ignores the value and just runs the target.
            0 -> (target as eh.a_2).run()
            1 -> {
                val state = t as OverviewState
                (target as OverviewViewModel).stateRelay.publish(state)
            }
            2 -> {
                val container = target as StateContainer
                // applies all queued reducers, then runs one queued action per pass
                while (true) {
                    val queues = container.queues
                    @Suppress("UNCHECKED_CAST")
                    val reducers = synchronized(queues) {
                        // An empty list yields null, so the pass skips straight to the action
                        // queue without swapping lists.
                        if ((queues.pendingReducers as LinkedList<*>).isEmpty()) {
                            null
                        } else {
                            val taken = queues.pendingReducers as LinkedList<(Any) -> Any>
                            // The taken list is swapped for a fresh one while the lock is held, so
                            // reducers queued while this batch runs land in the new list and are
                            // applied on the next pass instead of being lost.
                            queues.pendingReducers = LinkedList()
                            taken
                        }
                    }
                    if (reducers != null) {
                        for (reducer in reducers) {
                            val newState = reducer.invoke(container.currentState)
                            // Only a state that differs by equals is stored, saved and posted; a
                            // reducer returning an equal state causes no post.
                            if (newState != container.currentState) {
                                container.currentState = newState
                                // With no saved-state handle the new state is kept in memory and
                                // posted, but not saved.
                                container.savedStateHandle?.b(newState, container.stateKey)
                                container.stateUpdates.post(newState)
                            }
                        }
                    }
                    val actionQueues = container.queues
                    @Suppress("UNCHECKED_CAST")
                    val action = synchronized(actionQueues) {
                        (actionQueues.pendingActions as LinkedList<(Any) -> Any?>).poll()
                    } ?: return
                    // The action runs outside the lock on the latest state, so it can queue
                    // reducers, which the next pass applies before any further action.
                    action.invoke(container.currentState)
                }
            }
            3 -> handleDeliveryType(t as DeliveryType)
            4 -> {
                t as RefreshSignal
                (target as RefreshViewModel).refreshRequests.emit(Unit)
            }
            5 -> {
                val account = t as BonusAccount
                val saver = target as PrimaryCardSaver
                val cards = account.cards
                // prefers a virtual card, then a plastic one, then a family one
                val card = cards.firstOrNull { it.type() == CardType.VIRTUAL }
                    ?: cards.firstOrNull { it.type() == CardType.PLASTIC }
                    ?: cards.firstOrNull { it.type() == CardType.FAMILY }
                // If no card has any of the three types, the stored number and barcode stay as
                // they were. For example, cards of types PLASTIC and FAMILY store the plastic one.
                if (card != null) {
                    val preferences = saver.cardPreferences as LoyaltyCardPreferences
                    preferences.cardNumber = card.number()
                    preferences.cardBarcode = card.barcode()
                }
            }
            // Kinds 6 and 26 both carry a level list and differ only inside handleLevels.
            6 -> @Suppress("UNCHECKED_CAST") handleLevels(t as List<Any?>)
            7 -> (target as ScreenEventsViewModel).events.emit(t as ScreenEvent)
            8 -> {
                (t as Number).toLong()
                (target as AtomicLong).set(System.currentTimeMillis())
            }
            9 -> (target as ProgressTracker).updates.emit(t as ProgressUpdate)
            // Kinds 10, 11, 16 and 21 all carry a Throwable and are told apart in handleError.
            10 -> handleError(t as Throwable)
            11 -> handleError(t as Throwable)
            12 -> (target as CombinedHandler).handle(t as ScreenAction)
            13 -> handleResult(t as Action2)
            14 -> handleMessage(t as ContentItemWrapper)
            15 -> {
                val toggle = t as FavoriteToggle
                val handler = target as FavoriteActionHandler
                val isFavorite = toggle.isFavorite
                val effects = handler.effects
                val product = toggle.product
                // The snack effect is sent first, then the analytics event, and both depend on the
                // same isFavorite flag: code 1 when true and 4 when false.
                if (isFavorite) {
                    effects.send(AddToFavoritesSnack(product))
                } else {
                    effects.send(RemoveFavoritesSnackEffect(product))
                }
                val screen = toggle.screen
                AnalyticsManager.track(
                    if (toggle.isFavorite) ProductEvent(screen, product, 1) else ProductEvent(screen, product, 4)
                )
            }
            16 -> handleError(t as Throwable)
            17 -> handleMessage(t as ContentItemWrapper)
            18 -> handleDeliveryType(t as DeliveryType)
            19 -> (target as AnalyticsManager).track(t as AnalyticsEvent2)
            20 -> {
                val index = (t as Number).toInt()
                val viewModel = target as FamilyViewModel
                // The index is wrapped with the fixed value 7 and the view model itself.
                viewModel.setState(IndexedStateUpdate(index, 7, viewModel))
            }
            21 -> handleError(t as Throwable)
            // The value may be null and is passed on as a nullable Long.
            22 -> (target as OrderStateSubject).update(t as Long?)
            23 -> handleMessage(t as ContentItemWrapper)
            24 -> handleResult(t as Action2)
            25 -> {
                val state = t as DetailsState
                (target as DetailsViewModel).stateRelay.publish(state)
            }
            26 -> @Suppress("UNCHECKED_CAST") handleLevels(t as List<Any?>)
            27 -> {
                val pair = t as Pair<*, *>
                // The first component may be null, but it is later dereferenced with !!, so a null
                // tab index throws before any state is published.
                val tabIndex = pair.component1() as Int?
                val trustedHosts = pair.component2() as List<*>
                val viewModel = target as WebFormViewModel
                val arguments = viewModel.arguments
                val url = arguments.url
                val title = arguments.title
                var headers: HashMap<String, String>? = null
                // A URL with no host leaves headers null. A trusted host with no token gives an
                // empty map instead, so the two cases reach the UI model differently.
                val host = Uri.parse(url).host
                // the auth header is sent only to trusted hosts
                if (host != null && trustedHosts.contains(host)) {
                    val headersProvider = viewModel.authHeadersProvider
                    headers = HashMap()
                    val token = headersProvider.tokenProvider.get() as String?
                    if (token != null) {
                        headers["Authorization"] = "Bearer $token"
                    }
                }
                // The user agent is a fixed string, whatever page or host is loaded.
                val userAgent = String.format("ShopWebview/%s", "4.60.1")
                val toolbar = ToolbarUiModel(
                    arguments.title,
                    R.drawable.ic_24_arrow_back,
                    R.drawable.ic_24_close_default,
                    1966
                )
                val uiModel = WebViewFragmentUiModel(url, headers, title, userAgent, toolbar)
                val pageUrl = uiModel.url
                // Cookies are scoped to the page's host; a URL without a host falls back to a
                // fixed default domain.
                val cookieDomain = Uri.parse(pageUrl).host ?: "shop.example"
                // All cookies are removed first, and the callback receives the domain and page
                // URL; only after this call is the new state published.
                viewModel.cookieManager.removeAllCookies(CookieSetterCallback(viewModel, cookieDomain, pageUrl))
                viewModel.stateRelay.publish(ThemedData(uiModel, tabIndex!!))
            }
            28 -> {
                val gameState = t as GameState
                val fragment = target as RouletteGameHostFragment
                // the first state shows the tab bar, the second hides it
                when (gameState.ordinal) {
                    // When showing, the runnable runs before the fade-in starts; when hiding, it
                    // runs after the fade-out ends. Any other ordinal throws.
                    0 -> {
                        val binding = fragment.binding
                        binding.tabBar.animate().alpha(1.0f)
                            .withStartAction(TabBarVisibilityRunnable(binding, 0)).start()
                    }
                    1 -> {
                        val binding = fragment.binding
                        binding.tabBar.animate().alpha(0.0f)
                            .withEndAction(TabBarVisibilityRunnable(binding, 1)).start()
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                val state = t as SummaryState
                (target as SummaryViewModel).stateRelay.publish(state)
            }
        }
    }

    /**
     * Reached for kinds 10, 11, 16 and 21; the else branch is therefore kind 21.
     */
    fun handleError(throwable: Throwable) {
        when (kind) {
            10 -> (target as ErrorListener).onError(throwable)
            // Kind 11 only logs, naming the widget type, and passes the error nowhere else.
            11 -> AppLogger.logError(throwable, "Couldn't load widget of type " + (target as WidgetType).name)
            16 -> {
                val viewModel = target as RetryScreenViewModel
                viewModel.errorHandler.handle(throwable, RetryCallback(viewModel, 11))
            }
            else -> {
                val viewModel = target as ReloadScreenViewModel
                viewModel.errorHandler.handle(throwable, ReloadCallback(viewModel, 23))
            }
        }
    }

    /**
     * Reached for kinds 6 and 26; the else branch is kind 26.
     */
    fun handleLevels(levels: List<Any?>) {
        when (kind) {
            6 -> {
                val repository = target as LoyaltyRepository
                val titlePreferences = repository.levelPreferences as LoyaltyLevelPreferences
                // selectLevel runs once for the title and again for the image on the same list.
                // When it returns null, both stored values are set to null and are not kept.
                titlePreferences.levelTitle = NavigationHelper.selectLevel(levels)?.title
                val imagePreferences = repository.levelPreferences as LoyaltyLevelPreferences
                imagePreferences.levelImage = NavigationHelper.selectLevel(levels)?.image
            }
            else -> {
                val viewModel = target as ListScreenViewModel
                // Each list that arrives starts a new subscription to the view model's source, and
                // the disposable is registered with the view model; the levels go to the success
                // consumer.
                val observable = NavigationHelper.applySchedulers(viewModel.source)
                val onNext = ListResultConsumer(21, viewModel, levels)
                viewModel.addDisposable(
                    observable.subscribe(onNext, LoggingErrorConsumer(9), RxDefaults.EMPTY_ACTION)
                )
            }
        }
    }

    /**
     * Kinds 14, 17 and 23 arrive here; each wraps the message with its own fixed value before
     * updating its screen, and 23 takes the else branch.
     */
    fun handleMessage(message: ContentItemWrapper) {
        when (kind) {
            14 -> (target as CardScreenViewModel).updateState(ContentStateUpdate(message, 2))
            17 -> (target as BalanceScreenViewModel).updateState(ContentStateUpdate(message, 7))
            else -> (target as AccountScreenViewModel).updateState(ContentStateUpdate(message, 15))
        }
    }

    /**
     * Reached for kinds 3 and 18; the else branch is kind 18.
     */
    fun handleDeliveryType(deliveryType: DeliveryType) {
        when (kind) {
            3 -> (target as DeliveryTypeController).deliveryTypesRepository.selectedType.emit(deliveryType)
            else -> {
                val presenter = target as DeliverySelectionPresenter
                // The click event is checked against the mode before the change, so it is tracked
                // only when the presenter was in PICKUP.
                if (presenter.deliveryMode == DeliveryMode.PICKUP) {
                    AnalyticsManager.track(ClickEvent(ClickTarget.SERVICES_TEXT))
                }
                // A SpecialOrder switches to PICKUP and any other delivery type to DELIVERY; for
                // example, a SpecialOrder arriving while in PICKUP tracks the click and stays in
                // PICKUP.
                presenter.setDeliveryMode(
                    if (deliveryType !is SpecialOrder) DeliveryMode.DELIVERY else DeliveryMode.PICKUP
                )
            }
        }
    }
}
