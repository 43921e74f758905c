package outofstockdi

import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.cart.ui2.CartContextHolder
import app.cart.ui2.CartEntryUiModelMapper
import app.cart.usecase.DeleteFromCartUseCase
import app.cart6.CartAction
import app.cart6.CartIntent
import app.cart6.RemoveFromCart as CartRemoveFromCart
import app.cart6.RemoveFromCartSwipe
import app.cart6.MoreActionsClick as CartMoreActionsClick
import app.cart7.CartEntryActionHandler
import app.events2.Action2
import app.events2.EventHandler
import cart.ui.state.FindReplacement
import cart.ui.state.MoreActionsClick
import cart.ui.state.NoneEvent
import cart.ui.state.RemoveFromCart
import cart.ui.state.UiEvent
import app.di.MainComponentImpl
import app.effects2.ErrorHandler
import app.navigation2.AppRouter
import app.navigation2.requireNavigationControllerAny
import app.productcard2.ProductCounterLimitMapper
import app.productcard2.ProductPriceMapper
import app.productcard2.ProductToTextInfoMapper
import app.productcard2.QuantityUnitFactory
import app.screen.args.OutOfStocksScreenArguments
import auth2.ProfileProvider
import cart.ui.state.CartViewModel
import javax.inject.Provider
import rootdeps.RootDependenciesImpl
import ru.av.vkusomania.App

/**
 * The out-of-stock screen's graph, one per fragment: its view model over the app graph's cart, the unavailable
 * products' holder and the sign-in state, the router that opened it and the rows' options menu.
 */
internal class OutOfStockComponentImpl(
    val fragment: Fragment,
    val arguments: OutOfStocksScreenArguments,
) {
    private val app get() = fragment.requireContext().applicationContext as App
    private val graph get() = app.mainComponent.component() as MainComponentImpl

    val navControllerProvider = Provider { fragment.requireNavigationControllerAny() as AppRouter }

    /** The rows' "more" menu: its options sheet as an effect, one handler for the view model and the screen that shows the sheet. */
    private val optionsActionHandler by lazy { CartEntryActionHandler(CartContextHolder(app)) }
    val optionsActionHandlerProvider = Provider { optionsActionHandler }

    /** The rows' taps: each card action as the view model's event ([toOutOfStockEvent]), handed to the view model. */
    val actionProcessorProvider = Provider<EventHandler> {
        val viewModel = createStateProvider()
        EventHandler { action -> viewModel.handle(if (action is CartAction) toOutOfStockEvent(action) else action as UiEvent) }
    }

    fun createStateProvider(): CartViewModel = ViewModelProvider(
        fragment,
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val quantityUnits = QuantityUnitFactory(app)
                return CartViewModel(
                    SavedStateHandle(),
                    arguments,
                    CartEntryUiModelMapper(
                        quantityUnits,
                        ProductPriceMapper(),
                        ProductToTextInfoMapper(app, ProductCounterLimitMapper(), quantityUnits),
                    ),
                    navControllerProvider.get(),
                    RootDependenciesImpl.lazyScreenProvider { app },
                    DeleteFromCartUseCase(graph.cartRepositoryProvider.get()),
                    graph.outOfStockCartHolder(),
                    ErrorHandler(),
                    ProfileProvider(graph.authRepositoryProvider.get()),
                    optionsActionHandlerProvider.get(),
                ) as T
            }
        },
    )[CartViewModel::class.java]

    companion object {
        /**
         * A row's card action as the view model's event (the merged BindingFactory's kind 6). The type checks run in
         * order, and the first match wins. Swipe removal and the cart remove action both become RemoveFromCart with
         * the same entry. Any other CartAction yields NoneEvent instead of throwing.
         */
        fun toOutOfStockEvent(cartAction: CartAction): UiEvent {
                if (cartAction is CartIntent) {
                    val intent: CartIntent = cartAction
                    return FindReplacement(intent.cartEntryUiModel)
                } else {
                    if (cartAction is RemoveFromCartSwipe) {
                        val removeFromCartSwipe: RemoveFromCartSwipe = cartAction
                        return RemoveFromCart(removeFromCartSwipe.cartEntryUiModel)
                    }
                    if (cartAction is CartRemoveFromCart) {
                        val cartRemoveFromCart: CartRemoveFromCart = cartAction
                        return RemoveFromCart(cartRemoveFromCart.cartEntryUiModel)
                    }
                    if (cartAction is CartMoreActionsClick) {
                        val cartMoreActionsClick: CartMoreActionsClick = cartAction
                        return MoreActionsClick(cartMoreActionsClick.cartEntryUiModel)
                    }
                }
                return NoneEvent.NONE
        }
    }
}
