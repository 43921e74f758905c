/*
 * Hand-builds the coupon details screen's dependencies: each method casts the held component to
 * CouponComponent, and its appComponent to AppComponent, to reach repositories, the context and
 * the screen provider, then wraps them in mappers, processors and presenters. createViewModel
 * assembles the PromoDetailsViewModel through a fragment-scoped ViewModelProvider. createUseCases
 * assembles the ProductCardActionDispatcher and calls the two private builders for the cart
 * presenter and favorites handler. The three DoubleCheck providers are the only state shared
 * between calls. Every other object is created anew on each call.
 */
package app.coupondetails

import dagger.internal.Preconditions
import dagger.internal.DoubleCheck
import android.content.ClipboardManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.contract.AppComponent
import app.cart.usecase.AddToCartUseCase
import app.cart.usecase.CartItemFactory
import app.cart4.CartPresenter
import app.model2.CouponDetailsScreenArguments
import product.block.mapping.LinkProductMappers
import product.block.mapping.ProductMappers
import promo.details.PromoDetailsViewModel
import coupondi.ComponentHolder
import coupondi.CouponComponent
import dates.DateFormats
import temporal.query.DateTimeQuery
import buttonmapping.ButtonMapper
import linkparsing.LinkMapper
import loyalty.LoyaltyStatusMapper
import app.deeplink.ModelMappers
import app.settings3.Marker
import favorites.action.CancelFavoriteActionProcessor
import favorites.action.PreOrderLikeActionProcessor
import favorites.action.FavoriteActionHandler
import favorites.action.ProductCardActionDispatcher
import favorites.action.ProductScreenActionProcessor
import app.product6.ProductFetchUseCase
import app.product6.ProductRepositoryConsumer
import app.product6.ProductRepositoryHolder
import app.productcard2.ImageMapper
import app.productcard2.ProductUiFactory
import app.productcard2.ProductCardUiModelFactory
import app.productcard2.ProductCounterLimitMapper
import app.productcard2.ProductPriceMapper
import app.productcard2.ProductToCounterUiModelMapper
import app.productcard2.QuantityUnitFactory
import app.promo.usecase.GetPromoDetailsUseCase
import app.module.EffectObserver
import app.product.effects.ProductEffectRouter
import product.validity.ProductValidityMapper
import app.injection.RootDependencies
import ru.av.feature.coupondetails.screens.details.view.CouponDetailsFragment
import auth2.SessionProvider
import mapper.style.StyledTextMapper

/**
 * Implements CouponDetailsComponent by building objects on demand from the constructor values, so
 * nothing is created until a factory method runs.
 */
internal class CouponDetailsModule(
    private val host: DateTimeQuery,
    private val component: ComponentHolder,
    private val configProvider: RootDependencies,
    private val fragment: CouponDetailsFragment,
    private val arguments: CouponDetailsScreenArguments,
    private val navController: Marker
) : CouponDetailsComponent {

    /**
     * These providers are built once per module and kept in fields, so every method here reads the
     * same provider object.
     */
    // ComponentFactory.of(host)'s kind 0 (a new ErrorHandler); that merged factory is not in the build.
    val errorHandlerProvider = DoubleCheck.provider(
        javax.inject.Provider { app.effects2.ErrorHandler() }
    )

    /**
     * DoubleCheck keeps the first ProductEffectRouter it creates, so every favorites handler from
     * this module gets the same instance.
     */
    val sharedCacheProvider = DoubleCheck.provider(
        javax.inject.Provider { ProductEffectRouter(1) }
    )
    /**
     * Cached the same way; every dispatcher from createUseCases shares this one router.
     */
    private val imageLoaderProvider = DoubleCheck.provider(
        javax.inject.Provider { ProductEffectRouter(0) }
    )

    /**
     * Only the initializer block is deferred, so getPromoDetailsUseCase above it is built on every
     * call even when the fragment already holds a view model.
     */
    fun createViewModel(): PromoDetailsViewModel {
        // A ClassCastException is thrown here if the holder is not a CouponComponent; every
        // builder below repeats this cast.
        val deps = component as CouponComponent
        val getPromoDetailsUseCase = GetPromoDetailsUseCase(
            deps.loyaltyRepository())
        // The initializer runs only when the fragment's ViewModelStore has no
        // PromoDetailsViewModel yet. createSavedStateHandle must be called inside it because it
        // reads the creation extras that ViewModelProvider supplies. The two mapper sets each get
        // their own ProductValidityMapper and createFormatters result.
        val factory = viewModelFactory { initializer { PromoDetailsViewModel(
            createSavedStateHandle(),
            arguments,
            SessionProvider(
                (deps.appComponent as AppComponent).authRepository()
                    .also { Preconditions.checkNotNull(it) }),
            getPromoDetailsUseCase,
            deps.subscribeToPromoUseCase(),
            this@CouponDetailsModule.errorHandlerProvider.get(),
            ProductMappers(
                StyledTextMapper(),
                ButtonMapper(),
                ModelMappers(),
                ProductValidityMapper(
                    deps.context(),
                    DateFormats.stringMonthFormat(),
                ),
                createFormatters()
            ),
            LinkProductMappers(
                StyledTextMapper(),
                ButtonMapper(),
                ModelMappers(),
                ProductValidityMapper(
                    deps.context(),
                    DateFormats.stringMonthFormat(),
                ),
                createFormatters(),
                LinkMapper()
            ),
            (deps.appComponent as AppComponent).clipboardManagerProvider.get()
                .also { Preconditions.checkNotNull(it) } as ClipboardManager,
            this@CouponDetailsModule.navController,
            deps.screenProvider()
        ) } }

        // The lookup is keyed by class in the fragment's store, so an existing instance is
        // returned and the arguments captured by a later module are ignored. checkNotNull throws
        // NullPointerException on null.
        return ViewModelProvider(fragment, factory)[
            PromoDetailsViewModel::class.java
        ].also { Preconditions.checkNotNull(it) } as PromoDetailsViewModel
    }

    /**
     * Constructor arguments are positional, so the processor order must match
     * ProductCardActionDispatcher's parameters. Four ProductScreenActionProcessor instances differ
     * only by their trailing integer.
     */
    fun createUseCases(): ProductCardActionDispatcher {
        val deps = component as CouponComponent
        return ProductCardActionDispatcher(
            ProductScreenActionProcessor(
                this.navController,
                deps.screenProvider(),
                0
            ),
            this.createAddToCartUseCase(),
            ProductScreenActionProcessor(
                this.navController,
                deps.screenProvider(),
                1
            ),
            CancelFavoriteActionProcessor(
                ProductRepositoryConsumer(deps.productRepository())
            ),
            this.createFavoritesActionProcessor(),
            ProductScreenActionProcessor(
                LoyaltyStatusMapper(),
                this.imageLoaderProvider.get()
            ),
            PreOrderLikeActionProcessor(
                this.navController,
                deps.screenProvider(),
                deps.context(),
                DateFormats.dayMonthFormat()
            ),
            ProductScreenActionProcessor(
                this.navController,
                deps.screenProvider(),
                2
            ),
            ProductScreenActionProcessor(
                this.navController,
                deps.screenProvider(),
                3
            )
        )
    }

    /**
     * cartRepository is fetched twice from the app component, once for CartItemFactory and once
     * for AddToCartUseCase; any null repository fails checkNotNull with NullPointerException.
     */
    private fun createAddToCartUseCase(): CartPresenter {
        val deps = component as CouponComponent
        return CartPresenter(
            CartItemFactory(
                (deps.appComponent as AppComponent).cartRepository()
                    .also { Preconditions.checkNotNull(it) },
                (deps.appComponent as AppComponent).deliveryTypeRepository()
                    .also { Preconditions.checkNotNull(it) }),
            AddToCartUseCase(
                (deps.appComponent as AppComponent).cartRepository()
                    .also { Preconditions.checkNotNull(it) }),
            deps.screenProvider(),
            this.navController,
            deps.context(),
            DateFormats.dayMonthFormat(),
            // The root's transport effects (the tree's RootComponent navigator is not in the build).
            EffectObserver(1)
        )
    }

    /**
     * The same productRepository backs both the fetch use case and the holder, while the router
     * comes from the cached sharedCacheProvider.
     */
    private fun createFavoritesActionProcessor(): FavoriteActionHandler {
        val deps = component as CouponComponent
        return FavoriteActionHandler(
            this.navController,
            deps.screenProvider(),
            SessionProvider(
                (deps.appComponent as AppComponent).authRepository()
                    .also { Preconditions.checkNotNull(it) }),
            ProductFetchUseCase(
                deps.productRepository()
            ),
            ProductRepositoryHolder(
                deps.productRepository()
            ),
            this.sharedCacheProvider.get()
        )
    }

    /**
     * Returns a new ProductUiFactory on each call, and createViewModel calls it twice. Three
     * QuantityUnitFactory instances and two ProductPriceMapper instances are built from the same
     * context.
     */
    fun createFormatters(): ProductUiFactory {
        val deps = component as CouponComponent
        return ProductUiFactory(
            QuantityUnitFactory(
                deps.context()
            ),
            ImageMapper(),
            ProductCardUiModelFactory(
                ProductToCounterUiModelMapper(
                    deps.context(),
                    ProductCounterLimitMapper(),
                    QuantityUnitFactory(
                        deps.context()
                    )
                ),
                QuantityUnitFactory(
                    deps.context()
                ),
                ProductPriceMapper()
            ),
            ProductPriceMapper()
        )
    }
}
