/*
 * Builds the objects behind a stamp product details screen and returns a ProductDetailsViewModel
 * obtained from the fragment's view model store. createViewModel is the entry point: it reads
 * repositories and providers from the parent component, assembles a cart limit checker, an action
 * dispatcher made of several processors, and an Interactor, then passes them with the fragment and
 * product code to a ProductDetailsViewModelFactory. createInteractor and createMapper are helpers
 * it calls, and each call to them builds new instances. Every method first casts parentComponent
 * to DependencyContainer, so a parent of any other type fails with ClassCastException.
 */
package app.norsanix

import androidx.appcompat.app.e_2
import app.cart.item.CartLimitChecker
import app.cart.usecase.AddToCartUseCase
import app.cart.usecase.CartClearer
import app.cart.usecase.CartItemFactory
import app.contract.AppComponent
import app.factory2.ViewModelFactory
import favorites.action.CancelFavoriteActionProcessor
import favorites.action.FavoriteActionHandler
import favorites.action.PreOrderLikeActionProcessor
import favorites.action.ProductCardActionDispatcher
import favorites.action.ProductScreenActionProcessor
import app.injection.RootComponent
import app.injection.RootDependencies
import app.product6.ProductFetchUseCase
import app.product6.ProductRepositoryHolder
import app.productcard2.ImageMapper
import app.productcard2.ProductCardUiModelFactory
import app.productcard2.ProductCounterLimitMapper
import app.productcard2.ProductPriceMapper
import app.productcard2.ProductToCounterUiModelMapper
import app.productcard2.ProductUiFactory
import app.productcard2.QuantityUnitFactory
import app.settings3.Marker
import app.settings4.ProductDetailsViewModel
import cartcontroller.Interactor
import config.ConfigProvider
import inject.DoubleCheck
import loyalty.LoyaltyStatusMapper
import productdetails.DependencyContainer
import productdetails.ParentComponent
import profile4.ProfileConfigProvider
import ru.av.feature.productdetails.screens.stampproductdetails.view.StampProductDetailsFragment
import util.Preconditions
import viewmodel.ProductDetailsViewModelFactory

class StampProductDetailsComponent(val parentComponent: ParentComponent, dependencies: RootDependencies, val fragment: StampProductDetailsFragment, val productCode: String, val dependency: Marker) : StampProgramComponent {

    /**
     * RootDependencies is kept under the ConfigProvider type here; createInteractor later needs
     * the same object to also be a RootComponent.
     */
    val analytics: ConfigProvider = dependencies

    /**
     * Both providers are created once per component and read through get() in createViewModel: the
     * first supplies FavoriteActionHandler's logger, and the second supplies the store for the
     * LoyaltyStatusMapper-based processor.
     */
    var storeProvider = DoubleCheck.provider(com.bumptech.glide.d_2.X)
    var secondaryStoreProvider = DoubleCheck.provider(com.bumptech.glide.c_2.q)

    fun createInteractor(): Interactor {
        // A standalone cast: it throws if the parent has another type, and otherwise smart casts
        // parentComponent so the following lines can read DependencyContainer members.
        parentComponent as DependencyContainer
        val cartItemFactory = CartItemFactory(parentComponent.cartRepository, parentComponent.deliveryTypeRepository)
        val addToCartUseCase = AddToCartUseCase(parentComponent.cartRepository)
        val screenProvider = parentComponent.screenProvider
        val context = parentComponent.context
        val dateFormat = ViewModelFactory.dayMonthFormat
        // If the dependencies object is not a RootComponent, this cast throws before the navigator
        // is read.
        val effectFlow = (analytics as RootComponent).navigator
        Preconditions.checkNotNull(effectFlow)
        return Interactor(
            cartItemFactory,
            addToCartUseCase,
            screenProvider,
            dependency,
            context,
            dateFormat,
            effectFlow,
        )
    }

    /**
     * Each call returns a new QuantityUnitFactory bound to the parent's context; createViewModel
     * calls it four times, so the mappers inside the limit checker get four separate instances.
     */
    fun createMapper(): QuantityUnitFactory {
        parentComponent as DependencyContainer
        return QuantityUnitFactory(parentComponent.context)
    }

    fun createViewModel(): ProductDetailsViewModel {
        parentComponent as DependencyContainer
        // The loader provider is queried once on each createViewModel call.
        val productsLoader = parentComponent.productsLoaderProvider.get()
        Preconditions.checkNotNull(productsLoader)
        val sessionProvider = parentComponent.sessionProvider
        val appComponent = parentComponent.appComponent
        // This cast also smart casts the local appComponent, which is why cartRepository can be
        // read from it further down.
        val profileRepository = (appComponent as AppComponent).profileRepository
        Preconditions.checkNotNull(profileRepository)
        val profileConfigProvider = ProfileConfigProvider(profileRepository)
        // The mapper tree is nested by hand: ProductPriceMapper and ProductCounterLimitMapper are
        // created fresh at each place they are used.
        val limitChecker = CartLimitChecker(
            context = parentComponent.context,
            productUiFactory = ProductUiFactory(
                quantityUnitFactory = createMapper(),
                imageMapper = ImageMapper(),
                productCardUiModelFactory = ProductCardUiModelFactory(
                    productToCounterUiModelMapper = ProductToCounterUiModelMapper(parentComponent.context, limitCheck = ProductCounterLimitMapper(), createMapper()),
                    createMapper(),
                    ProductPriceMapper(),
                ),
                ProductPriceMapper(),
            ),
            createMapper(),
        )
        // Arguments are positional: ProductScreenActionProcessor fills separate slots with modes
        // 0, 1, 2 and 3, and other processors sit between them, so swapping two arguments of the
        // same type would still compile but change which processor fills each slot.
        val actionDispatcher = ProductCardActionDispatcher(
            ProductScreenActionProcessor(dependency = dependency, parentComponent.screenProvider, mode = 0),
            createInteractor(),
            ProductScreenActionProcessor(dependency = dependency, parentComponent.screenProvider, mode = 1),
            CancelFavoriteActionProcessor(productRepositoryConsumer = parentComponent.productRepositoryConsumer),
            FavoriteActionHandler(
                dependency = dependency,
                marker = parentComponent.screenProvider,
                preferenceSource = parentComponent.sessionProvider,
                productFetchUseCase = ProductFetchUseCase(parentComponent.productRepository),
                registrar = ProductRepositoryHolder(parentComponent.productRepository),
                logger = storeProvider.get(),
            ),
            ProductScreenActionProcessor(dependency = LoyaltyStatusMapper(), secondaryStoreProvider.get()),
            PreOrderLikeActionProcessor(dependency = dependency, parentComponent.screenProvider, parentComponent.context, ViewModelFactory.dayMonthFormat),
            ProductScreenActionProcessor(dependency = dependency, parentComponent.screenProvider, mode = 2),
            ProductScreenActionProcessor(dependency = dependency, parentComponent.screenProvider, mode = 3),
        )
        // A second Interactor, distinct from the one built for the dispatcher, is handed to the
        // factory directly.
        val interactor = createInteractor()
        // Another mode 2 processor, a separate instance from the one inside the dispatcher, is
        // passed to the factory on its own.
        val replacementProcessor = ProductScreenActionProcessor(dependency = dependency, parentComponent.screenProvider, mode = 2)
        val cartRepository = appComponent.cartRepository
        Preconditions.checkNotNull(cartRepository)
        // Argument order follows the factory's constructor, and the fragment and productCode come
        // straight from this component's constructor.
        val factory = ProductDetailsViewModelFactory(
            fragment,
            productCode,
            productsLoader,
            sessionProvider,
            profileConfigProvider,
            CartClearer(cartRepository),
            actionDispatcher,
            interactor,
            replacementProcessor,
            limitChecker,
            3,
        )
        // The view model is resolved through the fragment's own store.
        val viewModel = e_2(fragment.viewModelStore, factory, 0).m(ProductDetailsViewModel::class.java) as ProductDetailsViewModel
        Preconditions.checkProvided(viewModel)
        return viewModel
    }
}
