package app.favorites.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.MainComponentImpl
import app.effects2.ErrorHandler
import app.favorites.FavoritesViewModel
import app.navigation2.AppRouter
import app.navigation2.requireNavigationControllerAny
import app.product6.ProductRepositoryWrapper
import app.product6.ProductUpdateUseCase
import app.screen.provider.ScreenProvider
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import auth2.SessionProvider
import javax.inject.Provider
import rootdeps.RootDependenciesImpl
import ru.av.feature.catalog.screens.favorites.view.FavoritesFragment
import ru.av.vkusomania.App
import theme.GetUserThemeUseCase
import app.delivery.DeliveryTypeInfoProvider
import app.favorites.FavoritesProductListViewModel
import app.favorites.FavoritesResources
import app.product6.ProductSyncDependencies
import app.productcard2.ImageMapper
import app.productcard2.ProductCardUiModelFactory
import app.productcard2.ProductCounterLimitMapper
import app.productcard2.ProductPriceMapper
import app.productcard2.ProductToCounterUiModelMapper
import app.productcard2.ProductUiFactory
import app.productcard2.QuantityUnitFactory
import app.productlist.BaseProductListPresenter
import app.settings3.Marker
import app.sync.SyncProductsDataUseCase
import app.ui.screen.ScreenComponent
import productcollectiondi.ProductListGraph

/**
 * The favourites screen's graph, one per fragment: its view model over the app graph's product
 * repository (clearing and restoring the favourites), the router that opened the screen and the app's
 * screen keys, read when a key is asked for.
 */
class FavoritesComponentImpl(val fragment: FavoritesFragment) {
    private val app get() = fragment.requireContext().applicationContext as App
    private val graph get() = app.mainComponent.component() as MainComponentImpl

    /** The app's `ScreenProvider`, looked up at each call (the root's graph holds it once it is in the build). */
    private val screens = RootDependenciesImpl.lazyScreenProvider { app }

    /** The view model's error handler, whose alerts the fragment shows. */
    val paymentProvider: Provider<ErrorHandler> = Provider { createFavoritesView().errorHandler }

    fun createFavoritesView(): FavoritesViewModel = ViewModelProvider(
        fragment,
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val products = graph.productRepositoryProvider.get()
                return FavoritesViewModel(
                    SavedStateHandle(),
                    fragment.requireNavigationControllerAny() as AppRouter,
                    screens,
                    ProductRepositoryWrapper(products),
                    ProductUpdateUseCase(products),
                    ErrorHandler(),
                    GetUserThemeUseCase(graph.userThemeRepository()),
                ) as T
            }
        },
    )[FavoritesViewModel::class.java]

    /** The favourites' product list, in the screen's own container. */
    private val listGraph by lazy { FavoritesListGraph(fragment, ::createFavoritesView) }

    /** What the favourites' product list takes from the screen. */
    val listComponent: ScreenComponent get() = listGraph

    /** The router of the screen's own container (its product list, the product cards it opens). */
    val listRouter: Marker get() = listGraph.screenRouter

    /** Whether a user is signed in now (the screen's sign-in button is for one who is not). */
    val signedIn: Single<Boolean> get() = SessionProvider(graph.authRepositoryProvider.get())()
}

/** The favourites' product list graph: the signed-in user's favourites, page by page, as cards, with the screen's state told whether there are any. */
internal class FavoritesListGraph(fragment: FavoritesFragment, favorites: () -> FavoritesViewModel) : ProductListGraph(fragment) {
    val screenRouter: Marker get() = router

    override val productList: BaseProductListPresenter by lazy {
        val context = fragment.requireContext()
        val units = QuantityUnitFactory(context)
        FavoritesProductListViewModel(
            ProductSyncDependencies(graph.productRepositoryProvider.get(), SyncProductsDataUseCase(graph.cartRepositoryProvider.get())),
            payloadEvents, context,
            ProductUiFactory(units, ImageMapper(), ProductCardUiModelFactory(ProductToCounterUiModelMapper(context, ProductCounterLimitMapper(), units), units, ProductPriceMapper()), ProductPriceMapper()),
            cardActions, FavoritesResources(context), favorites(), errorHandler,
            DeliveryTypeInfoProvider(graph.deliveryTypeRepositoryProvider.get()),
        )
    }
}
