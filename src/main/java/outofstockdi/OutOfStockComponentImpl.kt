package outofstockdi

import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.cart.ui2.CartContextHolder
import app.cart.ui2.CartEntryUiModelMapper
import app.cart.usecase.DeleteFromCartUseCase
import app.cart7.CartEntryActionHandler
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

    /** The rows' "more" menu: its options sheet as an effect. */
    val optionsActionHandlerProvider = Provider { CartEntryActionHandler(CartContextHolder(app)) }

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
}
