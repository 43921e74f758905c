/*
 * Builds the stamp product details view model once per fragment from the app graph's repositories.
 * It wires action processors, cart presenters and card factories around the view model, and
 * createViewModel returns the lazily made instance. The first access must come after the fragment
 * is attached, because the initializer reads the fragment's activity, application and router.
 */
package app.norsanix

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.cart.item.CartLimitChecker
import app.cart.usecase.AddToCartUseCase
import app.cart.usecase.CartClearer
import app.cart.usecase.CartItemFactory
import app.cart4.CartPresenter
import app.di.MainComponentImpl
import app.module.EffectObserver
import app.navigation2.requireNavigationControllerAny
import app.product.effects.ProductEffectRouter
import app.product6.ProductFetchUseCase
import app.product6.ProductRepositoryConsumer
import app.product6.ProductRepositoryHolder
import app.product6.ProductsLoader
import app.productcard2.ImageMapper
import app.productcard2.ProductCardUiModelFactory
import app.productcard2.ProductCounterLimitMapper
import app.productcard2.ProductToCounterUiModelMapper
import app.productcard2.ProductPriceMapper
import app.productcard2.ProductUiFactory
import app.productcard2.QuantityUnitFactory
import app.settings4.ProductDetailsViewModel
import app.story.ProfileCartRepositories
import app.sync.SyncProductsDataUseCase
import auth2.SessionProvider
import favorites.action.CancelFavoriteActionProcessor
import favorites.action.FavoriteActionHandler
import favorites.action.PreOrderLikeActionProcessor
import favorites.action.ProductCardActionDispatcher
import favorites.action.ProductScreenActionProcessor
import java.text.SimpleDateFormat
import java.util.Locale
import loyalty.LoyaltyStatusMapper
import profile4.ProfileConfigProvider
import rootdeps.RootDependenciesImpl
import ru.av.feature.productdetails.screens.stampproductdetails.view.StampProductDetailsFragment
import ru.av.vkusomania.App

/**
 * The stamp product details screen's graph (FeatureFactory kind 18), over the app's graph: the tree's
 * `StampProductDetailsComponent` builds the same view model from a parent component and root dependencies the
 * build does not hold. The view model is kept in the fragment's view model store.
 */
class StampProductDetailsProvider(private val fragment: StampProductDetailsFragment) {

    /**
     * Both the lazy property and the view model store cache the instance. The initializer runs
     * only when the fragment's store has no ProductDetailsViewModel yet; otherwise the existing
     * instance is returned along with its state.
     */
    private val viewModel: ProductDetailsViewModel by lazy {
        ViewModelProvider(fragment, viewModelFactory {
            initializer {
                val app = fragment.requireActivity().application as App
                val graph = app.mainComponent.component() as MainComponentImpl
                val context = app.applicationContext
                val cart = graph.cartRepositoryProvider.get()
                val products = graph.productRepositoryProvider.get()
                val profile = graph.userProfileRepositoryProvider.get()
                val screens = RootDependenciesImpl.lazyScreenProvider { app }
                val router = fragment.requireNavigationControllerAny()
                // This one formatter, day then full month name in the Russian locale, is shared by
                // both cart presenters and the pre-order processor.
                val dayMonth = SimpleDateFormat("d MMMM", Locale("ru"))
                // The same session provider instance is given to the favorite handler and to the
                // view model.
                val sessions = SessionProvider(graph.authRepositoryProvider.get())
                // This is a local function, not a value, so each call builds a new presenter. The
                // dispatcher and the view model therefore hold two separate CartPresenter
                // instances over the same cart repository.
                fun cartPresenter() = CartPresenter(CartItemFactory(cart, graph.deliveryTypeRepositoryProvider.get()),
                    AddToCartUseCase(cart), screens, router, context, dayMonth, EffectObserver(1))
                // One effect router is given to both the favorite handler and the processor built
                // with LoyaltyStatusMapper, so effects from either go through the same instance.
                val effects = ProductEffectRouter()
                // The linked products' cards send their actions here, as the tree's component wires them.
                val actionDispatcher = ProductCardActionDispatcher(
                    ProductScreenActionProcessor(router, screens, 0),
                    cartPresenter(),
                    ProductScreenActionProcessor(router, screens, 1),
                    CancelFavoriteActionProcessor(ProductRepositoryConsumer(products)),
                    FavoriteActionHandler(router, screens, sessions, ProductFetchUseCase(products), ProductRepositoryHolder(products), effects),
                    ProductScreenActionProcessor(LoyaltyStatusMapper(), effects),
                    PreOrderLikeActionProcessor(router, screens, context, dayMonth),
                    ProductScreenActionProcessor(router, screens, 2),
                    ProductScreenActionProcessor(router, screens, 3),
                )
                // One quantity factory is shared by the card factory, the counter mapper and the
                // limit checker.
                val quantities = QuantityUnitFactory(context)
                // The arguments follow the view model's constructor order. productId comes from
                // the fragment, and another ProductScreenActionProcessor with 2 is built here,
                // apart from the dispatcher's.
                ProductDetailsViewModel(
                    createSavedStateHandle(),
                    fragment.productId,
                    ProductsLoader(products, SyncProductsDataUseCase(cart), ProfileCartRepositories(profile, cart)),
                    sessions,
                    ProfileConfigProvider(profile),
                    CartClearer(cart),
                    actionDispatcher,
                    cartPresenter(),
                    ProductScreenActionProcessor(router, screens, 2),
                    CartLimitChecker(
                        context,
                        ProductUiFactory(quantities, ImageMapper(), ProductCardUiModelFactory(ProductToCounterUiModelMapper(context, ProductCounterLimitMapper(), quantities), quantities, ProductPriceMapper()), ProductPriceMapper()),
                        quantities,
                    ),
                )
            }
        })[ProductDetailsViewModel::class.java]
    }

    /** The screen's view model: its action processor, state holder and effects. */
    fun createViewModel(): ProductDetailsViewModel = viewModel
}
