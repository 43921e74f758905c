/*
 * Creates CartViewModel instances for the lifecycle library. It holds every collaborator
 * CartComponent builds, and when create is called it passes them in fixed order, together with the
 * SavedStateHandle, to the CartViewModel constructor. As an AbstractSavedStateViewModelFactory
 * built on the fragment, it gets that handle from the fragment's saved state instead of making
 * one. Beyond holding these references it keeps no state and does no work of its own.
 */
package app.cart5

import android.content.Context
import androidx.emoji2.text.q_2
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import auth2.ProfileProvider
import auth2.SessionProvider
import app.cart.command.CartRepositoryCommand
import app.cart4.CartPresenter
import app.cart.entry.EventBusKeys
import app.cart.ui2.CartFragmentUiModelMapper
import app.cart.ui2.DeliveryTimeFormatter
import app.cart.usecase.AddToCartUseCase
import app.cart.usecase.BannersLoader
import app.cart.usecase.CartActionProvider
import app.cart.usecase.CartDeliveryTypeHolder
import app.cart.usecase.CartItemFactory
import app.cart.usecase.CartRepositoryHolder
import app.cart.usecase.CartUseCase
import app.cart.usecase.ProductCartAdder
import app.cart.usecase.UnpaidOrderRepositoryHolder
import app.cart.usecase.UnpaidOrderStream
import app.cart.viewmodel.CartViewModel
import app.welmeza.CartPromoInteractor
import app.welmeza.CartPromoSyncCoordinator
import app.common2.TypedHolder
import app.delivery.DeliveryTypeInfoProvider
import app.effects2.ErrorHandler
import app.events.ActionDispatcher
import app.events.EventHandler
import loyalty.levels2.LoyaltyLevelMapper
import app.module.Registrar
import app.navigation.Navigator
import favorites.action.ProductCardActionDispatcher
import app.cart2.ProcessorAdapter
import app.screen.provider.ScreenProvider
import app.tutorial2.TutorialProgressStore
import app.tutorial2.TutorialStateProvider
import ru.av.feature.cart.screens.cart.view.CartFragment

/**
 * Constructor parameters are positional and go to CartViewModel in the same order. The types, not
 * the names, say what each holds: for example, stateHolder receives the Navigator and
 * selectedDeliveryTypeMapper the ScreenProvider. Null default arguments mean the handle holds only
 * restored state.
 */
class CartViewModelFactory(
    fragment: CartFragment,
    val sessionManager: ProcessorAdapter,
    val userThemeUseCase: LoyaltyLevelMapper,
    val cartStateMapper: DeliveryTimeFormatter,
    val context: Context,
    productCardActionProcessor: ProductCardActionDispatcher,
    val cartUiMapper: CartPresenter,
    val stateHolder: Navigator,
    val fetchPromoObjectsUseCase: CartPromoInteractor,
    val observeCartPromoCarouselUseCase: CartPromoSyncCoordinator,
    val observeSelectedDeliveryTypeUseCase: DeliveryTypeInfoProvider,
    val observeUnpaidOrderUseCase: UnpaidOrderStream,
    val getCartUseCase: CartUseCase,
    val cartItemsStateMapper: CartFragmentUiModelMapper,
    val addToCartUseCase: CartItemFactory,
    val removeFromCartUseCase: AddToCartUseCase,
    val deleteFromCartUseCase: ProductCartAdder,
    val clearCartUseCase: CartRepositoryCommand,
    val restoreCartUseCase: CartActionProvider,
    val recalculateCartUseCase: CartRepositoryHolder,
    val checkAuthStateUseCase: SessionProvider,
    val authStateUseCase: ProfileProvider,
    val selectedDeliveryTypeMapper: ScreenProvider,
    val errorHandlerDelegate: ErrorHandler,
    val observeCartBonusInfoUseCase: CartDeliveryTypeHolder,
    val requestUnpaidOrderUseCase: UnpaidOrderRepositoryHolder,
    val cartToProductParamsMapper: TypedHolder,
    val getBannersUseCase: BannersLoader,
    val isAdditionalOptionsTutorialShownUseCase: TutorialStateProvider,
    val setAdditionalOptionsTutorialShownUseCase: TutorialProgressStore,
    val clearOutOfStockProductsUseCase: CartActionProvider,
    val cartStateToOptionsMapper: q_2,
    val cartEntryOptionsActionProcessor: EventHandler,
    val cartEntryOptionsEffectPublisher: Registrar,
    val cartEntryToShortMapper: EventBusKeys
) : AbstractSavedStateViewModelFactory(fragment, null) {

    // Kept only under the ActionDispatcher interface, so CartViewModel sees the dispatcher through
    // that type; fragment is the one parameter not kept at all.
    val productCardActionProcessor: ActionDispatcher = productCardActionProcessor

    // key and modelClass are ignored. Every call builds a new CartViewModel and casts it unchecked
    // to T, so the factory must only be asked for CartViewModel; asking for another class fails
    // with ClassCastException where the result is used.
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // handle comes first, then the collaborators in constructor order; the same objects are
        // passed each time, so every view model this factory creates shares them.
        return CartViewModel(
            handle,
            sessionManager,
            userThemeUseCase,
            cartStateMapper,
            context,
            productCardActionProcessor,
            cartUiMapper,
            stateHolder,
            fetchPromoObjectsUseCase,
            observeCartPromoCarouselUseCase,
            observeSelectedDeliveryTypeUseCase,
            observeUnpaidOrderUseCase,
            getCartUseCase,
            cartItemsStateMapper,
            addToCartUseCase,
            removeFromCartUseCase,
            deleteFromCartUseCase,
            clearCartUseCase,
            restoreCartUseCase,
            recalculateCartUseCase,
            checkAuthStateUseCase,
            authStateUseCase,
            selectedDeliveryTypeMapper,
            errorHandlerDelegate,
            observeCartBonusInfoUseCase,
            requestUnpaidOrderUseCase,
            cartToProductParamsMapper,
            getBannersUseCase,
            isAdditionalOptionsTutorialShownUseCase,
            setAdditionalOptionsTutorialShownUseCase,
            clearOutOfStockProductsUseCase,
            cartStateToOptionsMapper,
            cartEntryOptionsActionProcessor,
            cartEntryOptionsEffectPublisher,
            cartEntryToShortMapper
        ) as T
    }
}
