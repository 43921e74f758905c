/*
 * Builds the view model for one of two screens, delivery time slots or order details, from a
 * single saved-state factory. Each constructor records its screen in screenType and stores that
 * screen's dependencies in shared slots, most of them typed Any. create later reads screenType and
 * casts each slot back to the type that constructor stored. A factory must be handed the fragment
 * of the screen its constructor names, because create casts the stored fragment to that screen's
 * fragment class. Both constructors pass null default arguments, so the SavedStateHandle holds
 * only what the owner's saved state restores.
 */
package app.screen.factory

import android.content.Context
import android.os.Parcelable
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.work.h0_2
import app.address4.AddressMapper
import app.auth5.SPayStorage
import app.cart.usecase.BannersLoader
import app.cart4.CartPresenter
import app.checkout3.DeliveryTimeSlotViewModel
import app.coroutines.ScreenEffects
import app.delivery.DeliveryTimeSlotsRepository
import app.delivery.DeliveryTypeHolder
import app.delivery.DeliveryTypeMapper
import app.delivery.DeliveryTypeRepository
import app.delivery.DeliveryTypeUseCase
import app.delivery.TimeSlotsCartHolder
import app.delivery6.DeliveryFormatter
import app.delivery6.DeliveryTimeSlotsMapper
import app.module.EffectFlow
import app.effects2.ErrorHandler
import app.events2.CombinedHandler
import app.features.IsFeatureToggleEnabledUseCase
import app.location.AddressUseCase
import app.location.RegionInfoUseCase
import app.mvi.Handler
import app.navigation.Navigator
import app.navigation2.findRootNavigationController
import app.screen.args.DeliveryTimeSlotsScreenArguments
import app.screen.provider.ScreenProvider
import app.module.Registrar
import auth2.SessionProvider
import favorites.action.ProductCardActionDispatcher
import favorites.effects.EffectObserver
import orderdetail.OrderDetailsLoader
import orders.OrderDetailsArguments
import product.replacement.ProductReplacementHolder
import ru.av.core.presentation.base.BaseFragment
import ru.av.feature.deliverytypes.screens.deliverytimeslot.view.DeliveryTimeSlotsFragment
import ru.av.feature.orderhistory.screens.details.presentation.OrderDetailsFragmentViewModel
import ru.av.feature.orderhistory.screens.details.view.OrderDetailsFragment
import support.chat.ChatAppContextHolder
import support.chat.SupportChatUiListener

/**
 * Subclasses the saved-state factory so each view model built here receives a SavedStateHandle
 * bound to the owner fragment's saved-state registry.
 */
class ScreenViewModelFactory : AbstractSavedStateViewModelFactory {

    // Which screen's view model this factory creates.
    val screenType: Int
    /**
     * Read only in create: the time-slot branch looks up the root navigation controller from it,
     * and the order-details branch takes its lifecycle.
     */
    val fragment: BaseFragment
    val context: Context
    val screenProvider: ScreenProvider
    val navigator: Navigator
    val errorHandler: ErrorHandler
    /**
     * Holds DeliveryTimeSlotsScreenArguments or OrderDetailsArguments depending on screenType, and
     * create casts it back to the matching class.
     */
    val screenArguments: Parcelable
    /**
     * This and each later Any slot keep one dependency per screen: the first half of the name for
     * time slots, the second for order details. create's cast must match what the constructor
     * stored, or Kotlin's as throws ClassCastException.
     */
    val typeHolderOrDetailsLoader: Any
    val typeMapperOrCartPresenter: Any
    val slotsRepositoryOrRegistrar: Any
    val typeUseCaseOrCombinedHandler: Any
    val slotsMapperOrSessionProvider: Any
    /**
     * Order details stores a ProductReplacementHolder here, but create reads it as Handler, so the
     * holder must also be a Handler for that cast to succeed.
     */
    val cartHolderOrReplacementHandler: Any
    /**
     * As with the slot above, order details stores a ProductCardActionDispatcher here that create
     * casts to Handler.
     */
    val regionUseCaseOrCardActionHandler: Any
    val typeRepositoryOrScreenEffects: Any
    val addressUseCaseOrEffectFlow: Any
    val addressMapperOrEffectObserver: Any
    val workOrChatUiListener: Any
    val formatterOrChatContextHolder: Any
    val bannersLoaderOrSPayStorage: Any
    /**
     * Typed and shared by both screens, so create passes it without a cast.
     */
    val isFeatureToggleEnabledUseCase: IsFeatureToggleEnabledUseCase

    /**
     * The owner supplies the saved-state registry, and the same fragment is kept separately so
     * create can reach its navigation controller.
     */
    constructor(
        owner: DeliveryTimeSlotsFragment,
        fragment: DeliveryTimeSlotsFragment,
        context: Context,
        screenProvider: ScreenProvider,
        navigator: Navigator,
        errorHandler: ErrorHandler,
        screenArguments: DeliveryTimeSlotsScreenArguments,
        deliveryTypeHolder: DeliveryTypeHolder,
        deliveryTypeMapper: DeliveryTypeMapper,
        deliveryTimeSlotsRepository: DeliveryTimeSlotsRepository,
        deliveryTypeUseCase: DeliveryTypeUseCase,
        deliveryTimeSlotsMapper: DeliveryTimeSlotsMapper,
        timeSlotsCartHolder: TimeSlotsCartHolder,
        regionInfoUseCase: RegionInfoUseCase,
        deliveryTypeRepository: DeliveryTypeRepository,
        addressUseCase: AddressUseCase,
        addressMapper: AddressMapper,
        work: h0_2,
        deliveryFormatter: DeliveryFormatter,
        bannersLoader: BannersLoader,
        isFeatureToggleEnabledUseCase: IsFeatureToggleEnabledUseCase,
    ) : super(owner, null) {
        // Zero selects the first branch of create.
        screenType = DELIVERY_TIME_SLOTS_SCREEN
        this.fragment = fragment
        this.context = context
        this.screenProvider = screenProvider
        this.navigator = navigator
        this.errorHandler = errorHandler
        this.screenArguments = screenArguments
        // Each slot gets the dependency whose type create's time-slot branch casts it back to at
        // the same position.
        typeHolderOrDetailsLoader = deliveryTypeHolder
        typeMapperOrCartPresenter = deliveryTypeMapper
        slotsRepositoryOrRegistrar = deliveryTimeSlotsRepository
        typeUseCaseOrCombinedHandler = deliveryTypeUseCase
        slotsMapperOrSessionProvider = deliveryTimeSlotsMapper
        cartHolderOrReplacementHandler = timeSlotsCartHolder
        regionUseCaseOrCardActionHandler = regionInfoUseCase
        typeRepositoryOrScreenEffects = deliveryTypeRepository
        addressUseCaseOrEffectFlow = addressUseCase
        addressMapperOrEffectObserver = addressMapper
        workOrChatUiListener = work
        formatterOrChatContextHolder = deliveryFormatter
        bannersLoaderOrSPayStorage = bannersLoader
        this.isFeatureToggleEnabledUseCase = isFeatureToggleEnabledUseCase
    }

    /**
     * Its parameters come in a different order from the time-slot constructor, navigator before
     * arguments and errorHandler later. The assignments go by name, so each slot still receives
     * the type create's else branch expects.
     */
    constructor(
        owner: OrderDetailsFragment,
        fragment: OrderDetailsFragment,
        context: Context,
        navigator: Navigator,
        orderDetailsArguments: OrderDetailsArguments,
        orderDetailsLoader: OrderDetailsLoader,
        cartPresenter: CartPresenter,
        registrar: Registrar,
        errorHandler: ErrorHandler,
        screenProvider: ScreenProvider,
        combinedHandler: CombinedHandler,
        sessionProvider: SessionProvider,
        productReplacementHolder: ProductReplacementHolder,
        productCardActionDispatcher: ProductCardActionDispatcher,
        screenEffects: ScreenEffects,
        effectFlow: EffectFlow,
        effectObserver: EffectObserver,
        supportChatUiListener: SupportChatUiListener,
        chatAppContextHolder: ChatAppContextHolder,
        sPayStorage: SPayStorage,
        isFeatureToggleEnabledUseCase: IsFeatureToggleEnabledUseCase,
    ) : super(owner, null) {
        // create matches only zero explicitly, so this value, or any value other than zero,
        // reaches the order-details branch.
        screenType = ORDER_DETAILS_SCREEN
        this.fragment = fragment
        this.context = context
        this.navigator = navigator
        screenArguments = orderDetailsArguments
        typeHolderOrDetailsLoader = orderDetailsLoader
        typeMapperOrCartPresenter = cartPresenter
        slotsRepositoryOrRegistrar = registrar
        this.errorHandler = errorHandler
        this.screenProvider = screenProvider
        typeUseCaseOrCombinedHandler = combinedHandler
        slotsMapperOrSessionProvider = sessionProvider
        cartHolderOrReplacementHandler = productReplacementHolder
        regionUseCaseOrCardActionHandler = productCardActionDispatcher
        typeRepositoryOrScreenEffects = screenEffects
        addressUseCaseOrEffectFlow = effectFlow
        addressMapperOrEffectObserver = effectObserver
        workOrChatUiListener = supportChatUiListener
        formatterOrChatContextHolder = chatAppContextHolder
        bannersLoaderOrSPayStorage = sPayStorage
        this.isFeatureToggleEnabledUseCase = isFeatureToggleEnabledUseCase
    }

    /**
     * key and modelClass are not consulted, and the built model is cast to T without a check. The
     * caller gets whichever view model screenType selects, and a handle, context and navigator are
     * passed to each.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T =
        when (screenType) {
            DELIVERY_TIME_SLOTS_SCREEN -> {
                // The safe call yields null when no root navigation controller is found, and that
                // null is passed on as rootNavigator.
                val rootNavigator = (fragment as DeliveryTimeSlotsFragment).findRootNavigationController()?.navigator()
                // Arguments follow the time-slot constructor's assignment order, with
                // rootNavigator inserted after navigator and the handle first.
                DeliveryTimeSlotViewModel(
                    handle,
                    context,
                    screenProvider,
                    navigator,
                    rootNavigator,
                    errorHandler,
                    screenArguments as DeliveryTimeSlotsScreenArguments,
                    typeHolderOrDetailsLoader as DeliveryTypeHolder,
                    typeMapperOrCartPresenter as DeliveryTypeMapper,
                    slotsRepositoryOrRegistrar as DeliveryTimeSlotsRepository,
                    typeUseCaseOrCombinedHandler as DeliveryTypeUseCase,
                    slotsMapperOrSessionProvider as DeliveryTimeSlotsMapper,
                    cartHolderOrReplacementHandler as TimeSlotsCartHolder,
                    regionUseCaseOrCardActionHandler as RegionInfoUseCase,
                    typeRepositoryOrScreenEffects as DeliveryTypeRepository,
                    addressUseCaseOrEffectFlow as AddressUseCase,
                    addressMapperOrEffectObserver as AddressMapper,
                    workOrChatUiListener as h0_2,
                    formatterOrChatContextHolder as DeliveryFormatter,
                    bannersLoaderOrSPayStorage as BannersLoader,
                    isFeatureToggleEnabledUseCase,
                )
            }

            else -> {
                // The fragment's own lifecycle is passed, not its view lifecycle, so the view
                // model sees the fragment's states.
                val lifecycle = (fragment as OrderDetailsFragment).lifecycle
                // The argument order follows the order-details constructor, so errorHandler and
                // screenProvider come after the registrar rather than before the arguments.
                OrderDetailsFragmentViewModel(
                    handle,
                    lifecycle,
                    context,
                    navigator,
                    screenArguments as OrderDetailsArguments,
                    typeHolderOrDetailsLoader as OrderDetailsLoader,
                    typeMapperOrCartPresenter as CartPresenter,
                    slotsRepositoryOrRegistrar as Registrar,
                    errorHandler,
                    screenProvider,
                    typeUseCaseOrCombinedHandler as CombinedHandler,
                    slotsMapperOrSessionProvider as SessionProvider,
                    cartHolderOrReplacementHandler as Handler,
                    regionUseCaseOrCardActionHandler as Handler,
                    typeRepositoryOrScreenEffects as ScreenEffects,
                    addressUseCaseOrEffectFlow as EffectFlow,
                    addressMapperOrEffectObserver as EffectObserver,
                    workOrChatUiListener as SupportChatUiListener,
                    formatterOrChatContextHolder as ChatAppContextHolder,
                    bannersLoaderOrSPayStorage as SPayStorage,
                    isFeatureToggleEnabledUseCase,
                )
            }
        } as T

    /**
     * The values only tell the two screens apart, and create tests equality with the first alone.
     */
    companion object {
        const val DELIVERY_TIME_SLOTS_SCREEN = 0
        const val ORDER_DETAILS_SCREEN = 1
    }
}
