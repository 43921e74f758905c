package app.delivery3

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import analytics.AnalyticsManager
import app.checkout3.DispatchLambda
import app.effects2.ErrorHandler
import app.common.combineWith
import app.screen.args.Delivery
import app.delivery.navigation.DeliveryEntryPoint
import app.delivery.navigation.DeliveryMethod
import app.screen.args.DeliveryScreenArguments
import delivery.navigation.TaltaRixScreen
import app.screen.args.TaltaRixScreenArguments
import app.screen.args.DeliveryTypesTabsScreenArguments
import app.screen.args.Pickup
import delivery.tab.OnDeliveryMethodTabSelected
import app.delivery.DeliveryTypeSingleSource
import app.delivery7.SavedAddressesProvider
import events.EventHandler
import rewards.model.RewardWrapper
import app.events2.SinkRouter
import app.events2.SinkRouterImpl
import app.events9.AddressesSelectionEventPublisher
import events2.RewardOptionB
import app.factory2.EntryPointMapper
import app.factory2.OpenDeliveryMapOptionMapper
import app.factory2.OpenDeliveryScreenOptionMapper
import app.nav.BaseViewModel
import app.navigation2.AppRouter
import app.navigation2.LocalNavigation
import app.navigation2.SharedTransitionParams
import app.rx.applySingleSchedulers
import app.rx.subscribeBy
import app.screen.provider.ScreenProvider
import app.screen.provider.ScreenProviderImpl
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.ui.NavHost
import app.ui.NavTransition

/**
 * Sets the selected delivery tab from the selection mode. A tab selection then either loads
 * delivery data or navigates to pickup.
 */
class DeliveryViewModel :
    BaseViewModel,
    EventHandler<OnSelectDeliveryTab>,
    LifecycleHolder<AdditionalOptionsListUiModel> {
    val arguments: DeliveryTypesTabsScreenArguments
    val navController: NavHost
    val screenProvider: ScreenProvider
    val getSavedAddressesWithAuthorizationUseCase: SavedAddressesProvider
    val getSelectedDeliveryTypeUseCase: DeliveryTypeSingleSource
    val deliveryTypeFlowEventAcceptor: SinkRouter
    val addressesSelectionEventPublisher: AddressesSelectionEventPublisher
    val deliveryScreenEntryPointMapper: EntryPointMapper
    val openDeliveryMapOptionMapper: OpenDeliveryMapOptionMapper
    val openDeliveryScreenOptionMapper: OpenDeliveryScreenOptionMapper
    private val store: ReducerStore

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
        deliveryScreenEntryPointMapper: EntryPointMapper,
        openDeliveryMapOptionMapper: OpenDeliveryMapOptionMapper,
        openDeliveryScreenOptionMapper: OpenDeliveryScreenOptionMapper,
    ) : super() {
        this.arguments = arguments
        this.navController = navController
        this.screenProvider = screenProvider
        this.getSavedAddressesWithAuthorizationUseCase = getSavedAddressesWithAuthorizationUseCase
        this.getSelectedDeliveryTypeUseCase = getSelectedDeliveryTypeUseCase
        this.deliveryTypeFlowEventAcceptor = deliveryTypeFlowEventAcceptor
        this.addressesSelectionEventPublisher = addressesSelectionEventPublisher
        this.deliveryScreenEntryPointMapper = deliveryScreenEntryPointMapper
        this.openDeliveryMapOptionMapper = openDeliveryMapOptionMapper
        this.openDeliveryScreenOptionMapper = openDeliveryScreenOptionMapper
        // The store starts from DeliveryInitialState. The selected method is dispatched later:
        // asynchronously for Delivery, immediately for Pickup.
        this.store = ReducerStore(DeliveryInitialState)
        val selectionMode = arguments.selectionMode

        // Selection modes other than Delivery and Pickup keep the initial state and start no work.
        when (selectionMode) {
            is Delivery -> {
                // Addresses are force-refreshed here. A failed load becomes an empty list, so it
                // cannot fail the combined request.
                val savedAddresses = getSavedAddressesWithAuthorizationUseCase
                    .getSavedAddresses(refresh = true)
                    .onErrorReturnItem(emptyList())
                registerDisposable(
                    savedAddresses
                        .combineWith(getSelectedDeliveryTypeUseCase.getFirstDeliveryType())
                        .applySingleSchedulers()
                        .subscribeBy(
                            onError = ErrorHandlerReference(
                                receiver = errorHandler
                            ),
                            onSuccess = { (_, deliveryMethod) ->
                                store.dispatchState(
                                    state = SelectedDeliveryMethodState(
                                        selectedDeliveryMethod = deliveryMethod
                                    )
                                )
                            },
                        )
                )
            }

            is Pickup -> {
                // The state is dispatched before navigating. The pickup screen opens without
                // shared-transition params.
                store.dispatchState(
                    state = SelectedDeliveryMethodState(
                        selectedDeliveryMethod = DeliveryMethod.PICKUP
                    )
                )
                // These casts require ScreenProviderImpl and AppRouter. Any other implementation
                // throws ClassCastException.
                val screen = (screenProvider as ScreenProviderImpl).getScreen(
                    DeliveryScreenArguments(arguments.selectionMode)
                )
                (navController as AppRouter).launch(screen, LocalNavigation(false, null, false), false)
            }

            else -> {}
        }
    }

    override fun handle(action: OnSelectDeliveryTab) {
        when (action.deliveryMethod) {
            DeliveryMethod.HOME -> {
                // Unlike the constructor, addresses are not refreshed here. A failed address load
                // still yields an empty list.
                val deliveryTypeWithAddresses = getSelectedDeliveryTypeUseCase.getFirstDeliveryType()
                    .zipWith(
                        getSavedAddressesWithAuthorizationUseCase
                            .getSavedAddresses(refresh = false)
                            .onErrorReturnItem(emptyList())
                    ) { deliveryType, addresses -> Pair(deliveryType, addresses) }
                // Failures are only logged at DEBUG level. On success, DispatchLambda receives the
                // pair together with this view model and the action.
                registerDisposable(
                    deliveryTypeWithAddresses
                        .applySingleSchedulers()
                        .subscribeBy(
                            onError = DebugErrorLoggerReference(),
                            onSuccess = DispatchLambda(
                                eventOrdinal = 5,
                                viewModel = this,
                                action = action,
                            )
                        )
                )
            }

            DeliveryMethod.PICKUP -> {
                val router = navController as AppRouter
                // Null when the navigator or back stack is missing, which counts as not being on
                // the map screen.
                val currentBackStackEntryRoute = router.navigator?.backStack?.lastOrNull()?.route
                val provider = screenProvider as ScreenProviderImpl
                // The delivery map is already shown when the top back stack entry is the delivery screen
                val isAlreadyOnMapScreen =
                    currentBackStackEntryRoute == provider.getScreen(DeliveryScreenArguments(Delivery())).route
                if (isAlreadyOnMapScreen) {
                    // Already on the delivery screen, so the tab change goes into the delivery
                    // flow instead of navigating again.
                    val event = OnDeliveryMethodTabSelected(
                        deliveryMethod = action.deliveryMethod
                    )
                    (deliveryTypeFlowEventAcceptor as SinkRouterImpl).processor.onNext(event)
                    // Each branch reports a different extra: DELIVERY_MAP here and DELIVERY_INFO
                    // after navigating.
                    AnalyticsManager.trackEvent(
                        event = RewardWrapper(
                            extras = RewardOptionB.DELIVERY_MAP
                        )
                    )
                } else {
                    // Otherwise the pickup screen opens with the filters of the current selection
                    // mode.
                    val pickupScreen = provider.getScreen(
                        DeliveryScreenArguments(
                            Pickup(filters = arguments.selectionMode.filters)
                        )
                    )
                    // Enter and exit both last 800 ms. Only the last NavTransition argument
                    // differs: 0 for enter, 1 for exit.
                    val sharedTransitionParams = SharedTransitionParams(
                        enterTransition = NavTransition(false, 800L, 0),
                        exitTransition = NavTransition(false, 800L, 1),
                        enableTransition = true
                    )
                    router.navigate(pickupScreen, LocalNavigation(false, sharedTransitionParams, false), false)
                    AnalyticsManager.trackEvent(
                        event = RewardWrapper(
                            extras = RewardOptionB.DELIVERY_INFO
                        )
                    )
                }
            }

            else -> {}
        }
    }

    override fun addListener(reducer: (AdditionalOptionsListUiModel) -> AdditionalOptionsListUiModel) {
        store.addListener(reducer)
    }

    override fun removeListener(listener: (AdditionalOptionsListUiModel) -> AdditionalOptionsListUiModel) {
        throw NullPointerException()
    }

    override val state: LiveData<*>
        get() = store.stateHolder.state

    companion object {

        /**
         * Opens the pickup map with the view model's current filters and PICKUP_MAP as the entry
         * point.
         */
        @JvmStatic
        fun navigateToPickupMap(
            viewModel: DeliveryViewModel,
            hasTransitionAnimation: Boolean
        ) {
            val navController = viewModel.navController
            val mapScreenArguments = TaltaRixScreenArguments(
                hasTransitionAnimation,
                viewModel.arguments.selectionMode.filters,
                DeliveryEntryPoint.PICKUP_MAP
            )
            val mapScreen = TaltaRixScreen(mapScreenArguments)
            // Same 800 ms transition pair as the pickup screen opened in handle.
            val sharedTransitionParams = SharedTransitionParams(
                enterTransition = NavTransition(false, 800L, 0),
                exitTransition = NavTransition(false, 800L, 1),
                enableTransition = true
            )
            (navController as AppRouter).launch(
                mapScreen,
                LocalNavigation(false, sharedTransitionParams, false),
                false
            )
        }
    }
}
