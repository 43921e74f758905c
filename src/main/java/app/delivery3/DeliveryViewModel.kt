/*
 * Drives the delivery-type tabs. The constructor picks the starting tab from the selection mode,
 * and handle() turns a tab selection into navigation. If the matching map screen is already the
 * top back stack entry, it publishes the method to the delivery-type flow; otherwise it launches
 * that map screen. State lives in a ReducerStore seeded with DeliveryInitialState, and each chosen
 * method is dispatched as a SelectedDeliveryMethodState. navController and screenProvider are cast
 * to AppRouter and ScreenProviderImpl wherever they are used, so any other implementation throws
 * ClassCastException there.
 */
package app.delivery3

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import analytics.AnalyticsManager
import app.effects2.ErrorHandler
import io.reactivex.rxjava3.kotlin.zipWith as combineWith
import app.screen.args.Delivery
import app.delivery.method.DeliveryMethod
import delivery.navigation.DeliveryTypesMapScreen
import app.screen.args.DeliveryTypesMapScreenArguments
import app.screen.args.DeliveryTypesTabsScreenArguments
import app.screen.args.Pickup
import delivery.tab.OnDeliveryMethodTabSelected
import app.delivery.DeliveryTypeSingleSource
import delivery4.SpecialOrder
import app.delivery7.SavedAddressesProvider
import events.EventHandler
import rewards.model.RewardWrapper
import deliveryflow.DeliveryTypeFlowEventPublisher as SinkRouter
import app.events9.AddressesSelectionEventPublisher
import events2.RewardOptionB
import app.nav.BaseViewModel
import app.queue.operation.QueuedOperation
import app.navigation2.AppRouter
import app.navigation2.LocalNavigation
import app.navigation2.SharedTransitionParams
import app.rx.applySchedulers as applySingleSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.screen.provider.ScreenProvider
import app.screen.provider.ScreenProviderImpl
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.settings3.Marker as NavHost
import app.settings3.Settings2 as NavTransition

class DeliveryViewModel :
    BaseViewModel,
    EventHandler<OnSelectDeliveryTab>,
    LifecycleHolder<AdditionalOptionsListUiModel> {
    /**
     * navigateToPickupMap reads arguments and navController from the instance it is passed.
     */
    val arguments: DeliveryTypesTabsScreenArguments
    val navController: NavHost
    val screenProvider: ScreenProvider
    val getSavedAddressesWithAuthorizationUseCase: SavedAddressesProvider
    val getSelectedDeliveryTypeUseCase: DeliveryTypeSingleSource
    val deliveryTypeFlowEventAcceptor: SinkRouter
    val addressesSelectionEventPublisher: AddressesSelectionEventPublisher
    /**
     * Every dispatch in this class passes a SelectedDeliveryMethodState naming the chosen method.
     */
    private val store: ReducerStore<AdditionalOptionsListUiModel>

    constructor(
        savedStateHandle: SavedStateHandle,
        errorHandler: ErrorHandler,
        arguments: DeliveryTypesTabsScreenArguments,
        navController: NavHost,
        screenProvider: ScreenProvider,
        getSavedAddressesWithAuthorizationUseCase: SavedAddressesProvider,
        getSelectedDeliveryTypeUseCase: DeliveryTypeSingleSource,
        deliveryTypeFlowEventAcceptor: SinkRouter,
        addressesSelectionEventPublisher: AddressesSelectionEventPublisher,
    ) : super() {
        this.arguments = arguments
        this.navController = navController
        this.screenProvider = screenProvider
        this.getSavedAddressesWithAuthorizationUseCase = getSavedAddressesWithAuthorizationUseCase
        this.getSelectedDeliveryTypeUseCase = getSelectedDeliveryTypeUseCase
        this.deliveryTypeFlowEventAcceptor = deliveryTypeFlowEventAcceptor
        this.addressesSelectionEventPublisher = addressesSelectionEventPublisher
        // Must be set before the when below, because the Delivery and Pickup branches both
        // dispatch into it.
        this.store = ReducerStore(DeliveryInitialState)
        val selectionMode = arguments.selectionMode

        // Any selection mode other than Delivery or Pickup keeps the initial state and opens no
        // screen.
        when (selectionMode) {
            is Delivery -> {
                // Here refresh is true, while handle() uses false. An address error becomes an
                // empty list, so only a failing delivery type reaches errorHandler.
                val savedAddresses = getSavedAddressesWithAuthorizationUseCase
                    .getSavedAddresses(refresh = true)
                    .onErrorReturnItem(emptyList())
                // The zip emits once both singles succeed. The address list is only awaited;
                // onSuccess ignores its value.
                addAction(
                    savedAddresses
                        .combineWith(getSelectedDeliveryTypeUseCase.getFirstDeliveryType())
                        .applySingleSchedulers()
                        .subscribeBy(
                            onError = ErrorHandlerReference(
                                receiver = errorHandler
                            ),
                            // The delivery mode selects the tab of the kept delivery type (pick-up for a
                            // shop's, SpecialOrder), which then opens its screen (the pickup mode's screen
                            // opens at once, below).
                            onSuccess = { (_, deliveryType) ->
                                val deliveryMethod = if (deliveryType is SpecialOrder) DeliveryMethod.PICKUP else DeliveryMethod.DELIVERY
                                store.dispatchState(
                                    state = SelectedDeliveryMethodState(
                                        selectedDeliveryMethod = deliveryMethod
                                    )
                                )
                                handle(OnSelectDeliveryTab(deliveryMethod))
                            },
                        )
                )
            }

            is Pickup -> {
                // Pickup needs no data load: the tab state is set and its map screen is launched
                // straight away, without animation.
                store.dispatchState(
                    state = SelectedDeliveryMethodState(
                        selectedDeliveryMethod = DeliveryMethod.PICKUP
                    )
                )
                // The map screen gets the Pickup mode passed in, with its postponed product data.
                val screen = (screenProvider as ScreenProviderImpl).createOrderDetailsScreen(
                    DeliveryTypesMapScreenArguments(arguments.selectionMode)
                )
                (navController as AppRouter).launch(screen, LocalNavigation(showAnimation = false, sharedTransitionParams = null, dropChain = false), false)
            }

            else -> {}
        }
    }

    /**
     * DELIVERY waits for data before opening its tab, PICKUP navigates at once, and any other
     * method does nothing.
     */
    override fun handle(action: OnSelectDeliveryTab) {
        when (action.deliveryMethod) {
            DeliveryMethod.DELIVERY -> {
                // Unlike in the constructor, addresses are not refreshed here. Their errors still
                // become an empty list, so only a failing delivery type fails the zip.
                val deliveryTypeWithAddresses = getSelectedDeliveryTypeUseCase.getFirstDeliveryType()
                    .zipWith(
                        getSavedAddressesWithAuthorizationUseCase
                            .getSavedAddresses(refresh = false)
                            .onErrorReturnItem(emptyList())
                    ) { deliveryType, addresses -> Pair(deliveryType, addresses) }
                // The pair is discarded and success only gates openDeliveryTab. A failure is just
                // logged at debug level, so no screen opens and no state is dispatched.
                addAction(
                    deliveryTypeWithAddresses
                        .applySingleSchedulers()
                        .subscribeBy(
                            onError = DebugErrorLoggerReference(),
                            onSuccess = { _ -> openDeliveryTab(action) }
                        )
                )
            }

            DeliveryMethod.PICKUP -> {
                val router = navController as AppRouter
                // This is null when the router has no navigator or the back stack is empty, so the
                // check below fails and the screen is launched. A top entry that is not a
                // QueuedOperation makes the cast throw.
                val currentBackStackEntryRoute = (router.navigator?.backStack?.lastOrNull() as QueuedOperation?)?.id
                val provider = screenProvider as ScreenProviderImpl
                // The delivery map is already shown when the top back stack entry is the delivery screen
                val isAlreadyOnMapScreen =
                    currentBackStackEntryRoute == provider.createOrderDetailsScreen(DeliveryTypesMapScreenArguments(Delivery())).getScreenName()
                if (isAlreadyOnMapScreen) {
                    // When the map is already shown, the selected method (PICKUP here) is
                    // published instead of opening a screen. The event object is built only to
                    // read that method back.
                    val event = OnDeliveryMethodTabSelected(
                        deliveryMethod = action.deliveryMethod
                    )
                    deliveryTypeFlowEventAcceptor.publish(event.deliveryMethod)
                    // Analytics tell the two paths apart: DELIVERY_MAP when the map was already
                    // shown, DELIVERY_INFO when the pickup screen is launched.
                    AnalyticsManager.track(
                        event = RewardWrapper(
                            extras = RewardOptionB.DELIVERY_MAP
                        )
                    )
                } else {
                    // The pickup screen carries the selection mode's clearPostponedProductAction
                    // and postponedProductInfo.
                    val pickupScreen = provider.createOrderDetailsScreen(
                        DeliveryTypesMapScreenArguments(
                            Pickup(arguments.selectionMode.clearPostponedProductAction, postponedProductInfo = arguments.selectionMode.postponedProductInfo)
                        )
                    )
                    // These are the same shared transition values that navigateToPickupMap builds
                    // for the pickup map.
                    val sharedTransitionParams = SharedTransitionParams(
                        enterSharedTransition = NavTransition(false, 800L, 0),
                        returnSharedTransition = NavTransition(false, 800L, 1),
                        postponeTransition = true
                    )
                    router.launch(pickupScreen, LocalNavigation(showAnimation = false, sharedTransitionParams = sharedTransitionParams, dropChain = false), false)
                    AnalyticsManager.track(
                        event = RewardWrapper(
                            extras = RewardOptionB.DELIVERY_INFO
                        )
                    )
                }
            }

            else -> {}
        }
    }

    /**
     * The delivery tab's screen: the delivery map, told of the tab when it is already shown, opened in the
     * tabs' container otherwise (with the selection mode's postponed product, and its held add kept or dropped as the mode
     * says); the tab is then the selected one.
     */
    private fun openDeliveryTab(action: OnSelectDeliveryTab) {
        val router = navController as AppRouter
        val provider = screenProvider as ScreenProviderImpl
        // Built before the check, because its screen name is what the top back stack entry is
        // compared with.
        val mapScreen = provider.createOrderDetailsScreen(
            DeliveryTypesMapScreenArguments(Delivery(arguments.selectionMode.clearPostponedProductAction, postponedProductInfo = arguments.selectionMode.postponedProductInfo))
        )
        // A null route (no navigator or an empty back stack) never equals the name, so in that
        // case the map is launched.
        val currentBackStackEntryRoute = (router.navigator?.backStack?.lastOrNull() as QueuedOperation?)?.id
        if (currentBackStackEntryRoute == mapScreen.getScreenName()) {
            // When the map is already shown, only the method is published to the flow and no new
            // screen opens.
            deliveryTypeFlowEventAcceptor.publish(action.deliveryMethod)
        } else {
            router.launch(mapScreen, LocalNavigation(showAnimation = false, sharedTransitionParams = null, dropChain = false), false)
        }
        // Dispatched after either branch, and always as DELIVERY whatever method the action
        // carries.
        store.dispatchState(SelectedDeliveryMethodState(DeliveryMethod.DELIVERY))
    }

    override fun addListener(reducer: (AdditionalOptionsListUiModel) -> AdditionalOptionsListUiModel) {
        store.addListener(reducer)
    }

    override fun removeListener(listener: (AdditionalOptionsListUiModel) -> Unit) {
        throw NullPointerException()
    }

    /**
     * Returns the same LiveData as getLifecycle, exposed without its type.
     */
    val state: LiveData<*>
        get() = store.stateHolder.state

    override fun getLifecycle(): LiveData<AdditionalOptionsListUiModel> = store.stateHolder.state

    companion object {

        /**
         * Opens the pickup map with a DeliveryTypesMapScreen built directly, not through
         * screenProvider. hasTransitionAnimation decides showAnimation. Unlike handle(), it
         * dispatches no state and tracks no analytics.
         */
        @JvmStatic
        fun navigateToPickupMap(
            viewModel: DeliveryViewModel,
            hasTransitionAnimation: Boolean
        ) {
            val navController = viewModel.navController
            val mapScreenArguments = DeliveryTypesMapScreenArguments(
                Pickup(viewModel.arguments.selectionMode.clearPostponedProductAction, postponedProductInfo = viewModel.arguments.selectionMode.postponedProductInfo)
            )
            val mapScreen = DeliveryTypesMapScreen(mapScreenArguments)
            val sharedTransitionParams = SharedTransitionParams(
                enterSharedTransition = NavTransition(false, 800L, 0),
                returnSharedTransition = NavTransition(false, 800L, 1),
                postponeTransition = true
            )
            (navController as AppRouter).launch(
                mapScreen,
                LocalNavigation(showAnimation = hasTransitionAnimation, sharedTransitionParams = sharedTransitionParams, dropChain = false),
                false
            )
        }
    }
}
