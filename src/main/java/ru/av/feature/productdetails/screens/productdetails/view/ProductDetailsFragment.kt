/*
 * Builds the product details screen and the object graph it runs on. On each view creation the
 * fragment takes the view model, a fresh row adapter and two effect delegates from a component
 * kept for the fragment's whole life. It hooks the recycler view, cart controller, navigation bar
 * and error view to the view model through CarouselActionHandler, and observes the view model's
 * lifecycle and component streams. The component makes its parts from the application's
 * MainComponentImpl on demand and shares one lazily built ProductCardActionDispatcher between the
 * view model and the adapter. Effects sent to its ProductEffectRouter are split by bindEffects:
 * favourite snacks and shares go to LiveData that the delegates watch, and everything else goes to
 * RootActivity.
 */
package ru.av.feature.productdetails.screens.productdetails.view

import app.productdetail.ProductDetailsViewModel
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import app.events2.Action2
import app.events2.ActionProcessor
import app.productdetails.cart.CartActionWrapperFactory
import app.productdetails.cart.ProductDetailsObserver
import app.productdetail.ActionResultDone
import app.productdetail.ActionResultReady
import productdetails.ui.ProductDetailsAdapter
import app.events2.CarouselActionHandler
import app.parcel.ProductDetailsScreenArguments
import app.mapping7.ViewTypeDividerDecoration
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.applySkeleton
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.feature.cart.delegate.effect.ProductActionUiDelegate
import ru.av.feature.cart.delegate.effect.ProductFavoriteToggleUiDelegate
import ru.av.vkusomania.databinding.FragmentProductDetailsBinding
import ru.av.vkusomania.R
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.cart.usecase.AddToCartUseCase
import app.cart.usecase.CartItemFactory
import app.cart4.CartPresenter
import app.delivery.DeliveryTypeInfoProvider
import app.di.MainComponentImpl
import app.enums.ProductDetailsMapper
import app.enums.ProductReviewMapper
import app.module.EffectObserver
import app.navigation2.AppRouter
import app.navigation2.requireNavigationControllerAny
import app.product.effects.FavoritesSnack
import app.product.effects.ProductEffectRouter
import app.product.effects.ShareProductEffect
import app.product6.ProductFetchUseCase
import app.product6.ProductRepositoryConsumer
import app.product6.ProductRepositoryHolder
import app.product6.ProductSyncUseCase
import app.product6.ProductsLoader
import app.productcard2.ImageMapper
import app.productcard2.ProductCardUiModelFactory
import app.productcard2.ProductCounterLimitMapper
import app.productcard2.ProductPriceMapper
import app.productcard2.ProductToCounterUiModelMapper
import app.productcard2.ProductUiFactory
import app.productcard2.QuantityUnitFactory
import app.story.ProfileCartRepositories
import app.sync.SyncProductsDataUseCase
import auth2.SessionProvider
import effects.EffectPublisher
import favorites.action.CancelFavoriteActionProcessor
import favorites.action.FavoriteActionHandler
import favorites.action.PreOrderLikeActionProcessor
import favorites.action.ProductCardActionDispatcher
import favorites.action.ProductScreenActionProcessor
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Provider
import loyalty.LoyaltyStatusMapper
import rootdeps.RootDependenciesImpl
import ru.av.vkusomania.App
import ru.av.feature.main.screens.root.view.RootActivity

internal class ProductDetailsFragment : BaseFragment(R.layout.fragment_product_details) {

    private lateinit var viewModel: ProductDetailsViewModel
    internal lateinit var adapter: ProductDetailsAdapter
    private lateinit var favoriteToggleUIDelegate: ProductFavoriteToggleUiDelegate
    private lateinit var productActionUiDelegate: ProductActionUiDelegate
    /**
     * Nullable and cleared in onDestroyView so the fragment does not keep the skeleton of a
     * destroyed view; code that reads it must check for null.
     */
    internal var loadingPlaceholder: Skeleton? = null

    /**
     * Lazy on the fragment, not the view, so a view re-created from the back stack gets the same
     * component, effect router and LiveData.
     */
    private val dependencies: ProductDetailsComponent by lazy {
        ProductDetailsComponent.create(this, args)
    }

    /**
     * Throws NullPointerException if the bundle holds no parcelable under this key.
     */
    private val args: ProductDetailsScreenArguments by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getParcelable<ProductDetailsScreenArguments>(
            "ru.av.feature.productdetails.screens.view.KEY_PRODUCT_ARGUMENTS"
        )!!
    }

    internal val binding: FragmentProductDetailsBinding by viewBinding(FragmentProductDetailsBinding::bind, ViewBindingDelegates.emptyCallback)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model, the adapter and the delegates come from the screen's graph (the tree
        // built them here from its Dagger graph, absent from the build).
        val injector = dependencies as ProductDetailsComponentImpl
        // ViewModelProvider keeps the instance in the fragment's ViewModelStore, so the factory
        // runs only the first time and later views get the same view model.
        viewModel = injector.viewModel()
        // Each get builds a new adapter bound to the current viewLifecycleOwner, so every view has
        // its own adapter.
        adapter = injector.adapterProvider.get()
        favoriteToggleUIDelegate = ProductFavoriteToggleUiDelegate(
            injector.favoriteEffectPublisherProvider.get(),
            ActionProcessor(injector.actionProcessor()::handle)
        )
        productActionUiDelegate = ProductActionUiDelegate(injector.productActionEffectPublisherProvider.get())
        // Registers on the new view's lifecycle owner, so a re-created view adds a fresh observer
        // while the old one is dropped along with the old view.
        injector.bindEffects(viewLifecycleOwner, binding.layoutSnackContainer)

        with(binding) {
            // The bar is shown only for screens opened from a duplicate product card: when the
            // flag is true, isGone is false.
            navigationBarViewProductDetails.isGone = !args.hasOpenedFromDuplicateProductCard
            navigationBarViewProductDetails.actionProcessor =
                CarouselActionHandler(viewModel) { _: Action2 -> ActionResultDone }

            productDetailsRecyclerView.adapter = adapter
            // Tells the RecyclerView that adapter content changes do not change its own size, so
            // it skips a relayout for them.
            productDetailsRecyclerView.setHasFixedSize(true)

            productDetailsCartStateController.actionProcessor =
                CarouselActionHandler(viewModel) { action: Action2 -> CartActionWrapperFactory(action as app.cart.ui.CartStateControllerAction) }

            braveLinViewError.apply {
                actionProcessor = CarouselActionHandler(viewModel) { _: Action2 -> ActionResultReady }
                button = context.getString(R.string.retry)
                title = context.getString(R.string.something_went_wrong)
            }

            // The spread yields the same one-element array as intArrayOf(3).
            productDetailsRecyclerView.addItemDecoration(
                ViewTypeDividerDecoration(
                    requireContext(),
                    intArrayOf(*listOf(3).toIntArray()),
                    false
                )
            )
            // Four rows of item_product_loading stand in for the content; the Skeleton is kept so
            // it can be reached while this view lives.
            loadingPlaceholder = productDetailsRecyclerView.applySkeleton(R.layout.item_product_loading, 4)
        }
        // Both observers receive this fragment and are tied to the view's lifecycle owner.
        viewModel.lifecycle.observe(viewLifecycleOwner, ProductDetailsObserver(this, 0))
        viewModel.component.observe(viewLifecycleOwner, ProductDetailsObserver(this, 1)::onChanged)
        // Favourite snacks appear in the same container that bindEffects uses for the other
        // effects.
        favoriteToggleUIDelegate.bindSnackContainer(binding.layoutSnackContainer, viewLifecycleOwner)

        val lifecycleOwner = viewLifecycleOwner
        val hostActivity = requireActivity()
        // Set before observing so the delegate already has its activity when an effect reaches it.
        productActionUiDelegate.activity = hostActivity
        productActionUiDelegate.effectPublisher.effects
            .observe(lifecycleOwner, productActionUiDelegate)
    }

    /**
     * Cleared before super so the field never outlives the view it was made from.
     */
    override fun onDestroyView() {
        loadingPlaceholder = null
        super.onDestroyView()
    }

    companion object
}

// The screen's graph (the tree names it zj0.ProductDetailsComponent(Impl)); it stays in this file, out of the build with the
// fragment, until the card processors' favorites.action.ProductScreenActionProcessor compiles.

/** The product details screen's graph; [create] makes one per fragment. */
internal interface ProductDetailsComponent {
    companion object {
        /**
         * Each call builds a new graph; the fragment calls it once, through its lazy field.
         */
        fun create(fragment: ProductDetailsFragment, arguments: ProductDetailsScreenArguments): ProductDetailsComponent =
            ProductDetailsComponentImpl(fragment, arguments)
    }
}

/**
 * The product details' graph over the app's graph (the tree's Dagger graph is absent): the view
 * model in the fragment's store, over the app's product, cart and auth repositories; the product
 * card's processors for the header's favourite and share; the rows' adapter; the favourite snacks
 * and shares, which the card's processors send through [effects], handed to the fragment's delegates.
 */
internal class ProductDetailsComponentImpl(
    val fragment: ProductDetailsFragment,
    val screenArguments: ProductDetailsScreenArguments,
) : ProductDetailsComponent {

    /**
     * Evaluated on each use; requireActivity throws IllegalStateException while the fragment is
     * detached.
     */
    private val app get() = fragment.requireActivity().application as App
    /**
     * Read from the application on each access and cast to MainComponentImpl.
     */
    private val graph get() = app.mainComponent.component() as MainComponentImpl

    /**
     * Also resolved on each access, so each consumer gets the router that is current when it is
     * built.
     */
    val navController: AppRouter get() = fragment.requireNavigationControllerAny() as AppRouter

    val screenProvider by lazy { RootDependenciesImpl.lazyScreenProvider { app } }

    /** Where the card's processors send their favourite snacks and shares. */
    val effects = ProductEffectRouter()

    /**
     * Backing stores for the two publishers below; only bindEffects writes to them.
     */
    private val favoriteSnacks = MutableLiveData<FavoritesSnack>()
    private val shares = MutableLiveData<ShareProductEffect>()

    /**
     * Every get wraps the same favoriteSnacks in a new publisher object, so all such publishers
     * expose one stream.
     */
    val favoriteEffectPublisherProvider = Provider<EffectPublisher<FavoritesSnack>> {
        object : EffectPublisher<FavoritesSnack> { override val effects: LiveData<FavoritesSnack> = favoriteSnacks }
    }

    /**
     * Same pattern, over shares.
     */
    val productActionEffectPublisherProvider = Provider<EffectPublisher<ShareProductEffect>> {
        object : EffectPublisher<ShareProductEffect> { override val effects: LiveData<ShareProductEffect> = shares }
    }

    /** Hands the card processors' effects to the two publishers while [owner] is started; the cart's messages show in [snackContainer], as the favourite's do. */
    fun bindEffects(owner: LifecycleOwner, snackContainer: ViewGroup) {
        // Effects that are neither snacks nor shares go to RootActivity.renderMainTransportEffect
        // with snackContainer, and that cast throws under any other activity. setValue may only be
        // called on the main thread, which is where these observers run.
        effects.getComponent().observe(owner) {
            when (it) {
                is FavoritesSnack -> favoriteSnacks.value = it
                is ShareProductEffect -> shares.value = it
                else -> (fragment.requireActivity() as RootActivity).renderMainTransportEffect(it, snackContainer)
            }
        }
    }

    /**
     * Gives the day without a leading zero and the full month name in Russian, with no year; it is
     * shared by the cart presenters and the pre-order processor in cardActions.
     */
    private val dayMonth = SimpleDateFormat("d MMMM", Locale("ru"))

    /**
     * Builds a new SessionProvider on each call, over the same auth repository.
     */
    private fun sessions() = SessionProvider(graph.authRepositoryProvider.get())

    /**
     * Returns a new presenter on each call: cardActions and the view model each get their own, and
     * both send to the same effect stream.
     */
    private fun cartPresenter() = CartPresenter(
        CartItemFactory(graph.cartRepositoryProvider.get(), graph.deliveryTypeRepositoryProvider.get()),
        AddToCartUseCase(graph.cartRepositoryProvider.get()), screenProvider, navController, app, dayMonth, effects.getComponent()
    )

    /**
     * Built once per component and shared by actionProcessor, the view model and every adapter, so
     * all card taps pass through one dispatcher.
     */
    private val cardActions by lazy {
        val router = navController
        val products = graph.productRepositoryProvider.get()
        ProductCardActionDispatcher(
            ProductScreenActionProcessor(router, screenProvider, 0),
            cartPresenter(),
            ProductScreenActionProcessor(router, screenProvider, 1),
            CancelFavoriteActionProcessor(ProductRepositoryConsumer(products)),
            FavoriteActionHandler(router, screenProvider, sessions(), ProductFetchUseCase(products), ProductRepositoryHolder(products), effects),
            ProductScreenActionProcessor(LoyaltyStatusMapper(), effects),
            PreOrderLikeActionProcessor(router, screenProvider, app, dayMonth),
            ProductScreenActionProcessor(router, screenProvider, 2),
            ProductScreenActionProcessor(router, screenProvider, 3),
        )
    }

    /** The product card's actions: the header's favourite and share, the linked products' cards. */
    fun actionProcessor(): ProductCardActionDispatcher = cardActions

    /**
     * The initializer reads cardActions, so building the view model also builds the dispatcher if
     * nothing else has yet.
     */
    fun viewModel(): ProductDetailsViewModel = ViewModelProvider(fragment, viewModelFactory {
        initializer {
            val context = app.applicationContext
            val cart = graph.cartRepositoryProvider.get()
            val products = graph.productRepositoryProvider.get()
            // One QuantityUnitFactory serves the product UI factory, the card model factory and
            // the counter mapper.
            val quantities = QuantityUnitFactory(context)
            val productUiFactory = ProductUiFactory(
                quantities,
                ImageMapper(),
                ProductCardUiModelFactory(ProductToCounterUiModelMapper(context, ProductCounterLimitMapper(), quantities), quantities, ProductPriceMapper()),
                ProductPriceMapper(),
            )
            // Review dates carry the year, unlike dayMonth. The view model gets its own cart
            // presenter, and a PreOrderLikeActionProcessor built with different arguments from the
            // one in cardActions.
            ProductDetailsViewModel(
                createSavedStateHandle(),
                cardActions,
                navController,
                screenProvider,
                screenArguments,
                ProductsLoader(products, SyncProductsDataUseCase(cart), ProfileCartRepositories(graph.userProfileRepositoryProvider.get(), cart)),
                sessions(),
                ProductDetailsMapper(context, productUiFactory, ProductReviewMapper(context, SimpleDateFormat("d MMMM yyyy", Locale("ru")))),
                cartPresenter(),
                ProductScreenActionProcessor(navController, screenProvider, 2),
                DeliveryTypeInfoProvider(graph.deliveryTypeRepositoryProvider.get()),
                graph.reviewEventProvider.get(),
                PreOrderLikeActionProcessor(navController, screenProvider, sessions(), ProductSyncUseCase(products)),
            )
        }
    })[ProductDetailsViewModel::class.java]

    /** The rows: their taps go to the view model, the linked cards' to the card processors. */
    val adapterProvider = Provider { ProductDetailsAdapter(viewModel(), cardActions, fragment.viewLifecycleOwner) }
}
