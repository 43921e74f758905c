package ru.av.feature.productdetails.screens.productdetails.view

import app.productdetail.ProductDetailsViewModel
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import app.productdetails.cart.CartActionWrapperFactory
import app.productdetails.cart.ProductDetailsObserver
import productdetails.ui.ProductDetailsAdapter
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import app.delivery.DeliveryTypeInfoProvider
import app.delivery2.FeatureViewModelProvider
import app.events2.CarouselActionHandler
import app.parcel.ProductDetailsScreenArguments
import app.module.EffectObserver
import shimmer2.LoadingPlaceholder
import app.binding2.ViewBindingFactory
import feature.screens.provider.ScreenDependenciesProvider
import favorites.action.ProductRouter
import favorites.action.ScreenRouter
import app.processing2.ReviewEventSource
import app.mapping7.ViewTypeDividerDecoration
import app.factory2.DateFormatters
import app.product6.ProductsLoader
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.feature.cart.delegate.effect.ProductActionUiDelegate
import ru.av.feature.cart.delegate.effect.ProductFavoriteToggleUiDelegate
import ru.av.feature.productdetails.databinding.FragmentProductDetailsBinding
import ru.av.vkusomania.R
import app.productcard2.BadgeMapper
import app.productcard2.DiscountMapper
import app.productcard2.LabelMapper
import app.productcard2.PriceUiMapper
import app.productcard2.ProductPriceMapper
import app.productcard2.ProductUiFactory
import sj0.DependencyContainer
import tj0.NutritionMapper
import app.options.AvailabilityMapper
import app.options.AvailabilityUiMapper
import app.options.ProductDetailsInitialState
import dates.DateFormats
import app.enums.CharacteristicsMapper
import app.enums.ProductDetailsMapper
import app.enums.ProductDetailsReducer
import app.enums.ReviewItemMapper
import ya.checkNotNullFromComponent
import zj0.ProductDetailsComponent
import zj0.ProductDetailsComponentImpl

internal class ProductDetailsFragment : BaseFragment(R.layout.fragment_product_details) {

    private lateinit var viewModel: ProductDetailsViewModel
    private lateinit var adapter: ProductDetailsAdapter
    private lateinit var favoriteToggleUIDelegate: ProductFavoriteToggleUiDelegate
    private lateinit var productActionUiDelegate: ProductActionUiDelegate
    private var loadingPlaceholder: LoadingPlaceholder? = null

    /**
     * Built on first access, which reads args. The first access is in onViewCreated.
     */
    private val dependencies: ProductDetailsComponent by lazy {
        ProductDetailsComponent.create(this, args)
    }

    /**
     * The `!!` throws if the bundle lacks this key, so callers must always pass the arguments
     * under exactly this key.
     */
    private val args: ProductDetailsScreenArguments by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getParcelable<ProductDetailsScreenArguments>(
            "ru.av.feature.productdetails.screens.view.KEY_PRODUCT_ARGUMENTS"
        )!!
    }

    private val binding by viewBinding(FragmentProductDetailsBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Creates the view model and the delegates from the component's dependencies
        val injector = dependencies as ProductDetailsComponentImpl
        val fragment = injector.fragment
        val navController = injector.navController
        val container = injector.dependencies as DependencyContainer
        val screenProvider = container.screenProvider()
        val screenArguments = injector.screenArguments
        val routerScreenProvider = container.screenProvider()
        val routerEventTracker = container.eventTracker()
        val productsLoader = ProductsLoader(container.productRepository())
        val productRouter = ProductRouter(navController, routerScreenProvider, routerEventTracker, productsLoader)
        val productsService = container.productsServiceProvider.get()
        checkNotNullFromComponent(productsService)
        val eventTracker = container.eventTracker()
        val appContext = container.context()
        val dateTimeFormat = DateFormatters.dateTimeFormat()
        val dayMonthTimeFormat = c_2.i(DateFormats.DAY_MONTH_TIME)
        val uiPriceFormatter = injector.priceFormatter()
        val badgeMapper = BadgeMapper()
        val labelContext = container.context()
        val labelPriceFormatter = injector.priceFormatter()
        val priceUiMapper = PriceUiMapper(labelContext, LabelMapper(), labelPriceFormatter)
        val productPriceMapper = ProductPriceMapper(priceUiMapper, injector.priceFormatter(), DiscountMapper())
        val productUiFactory = ProductUiFactory(uiPriceFormatter, badgeMapper, productPriceMapper, DiscountMapper())
        val reviewContext = container.context()
        val reviewItemMapper = ReviewItemMapper(reviewContext, DateFormatters.dateFormat())
        val mapperPriceFormatter = injector.priceFormatter()
        val productDetailsMapper = ProductDetailsMapper(
            appContext,
            dateTimeFormat,
            dayMonthTimeFormat,
            productUiFactory,
            reviewItemMapper,
            mapperPriceFormatter,
            CharacteristicsMapper(),
            DiscountMapper(),
            AvailabilityUiMapper(AvailabilityMapper()),
            NutritionMapper()
        )
        val actionProcessor = injector.actionProcessor()
        val productItemFactory = injector.productItemFactory()
        val screenRouter = ScreenRouter(navController, container.screenProvider(), 2)
        val reducer = ProductDetailsReducer()
        val deliveryTypeInfoProvider = DeliveryTypeInfoProvider(container.appConfig())
        val reviewEventSource: ReviewEventSource = container.reviewEventProvider.get()
        checkNotNullFromComponent(reviewEventSource)
        // The factory receives the routers, mappers, reducer and initial state built above. The
        // view model itself is created through the component's fragment.
        viewModel = FeatureViewModelProvider.create(
            fragment,
            ScreenDependenciesProvider.createFactory(
                fragment,
                navController,
                screenProvider,
                screenArguments,
                productRouter,
                productsService,
                eventTracker,
                productDetailsMapper,
                actionProcessor,
                productItemFactory,
                screenRouter,
                reducer,
                deliveryTypeInfoProvider,
                reviewEventSource,
                ProductDetailsInitialState()
            )
        )
        adapter = injector.adapterProvider.get()
        favoriteToggleUIDelegate = ProductFavoriteToggleUiDelegate(
            injector.favoriteEffectPublisherProvider.get(),
            injector.actionProcessor()
        )
        productActionUiDelegate = ProductActionUiDelegate(injector.productActionEffectPublisherProvider.get())

        with(binding) {
            // The navigation bar is shown only when the screen is opened with isFavoritesScreen
            // set.
            navigationBarViewProductDetails.isGone = !args.isFavoritesScreen
            navigationBarViewProductDetails.setActionProcessor(
                CarouselActionHandler(viewModel, ViewBindingFactory.navigationBarActionMapper)
            )

            productDetailsRecyclerView.adapter = adapter
            // This is valid only while the RecyclerView's own size does not depend on its items.
            // Adapter changes then skip re-measuring the list itself.
            productDetailsRecyclerView.setHasFixedSize(true)

            bottomBarViewProductDetails.setActionProcessor(CarouselActionHandler(viewModel, CartActionWrapperFactory))

            errorView.apply {
                setActionProcessor(CarouselActionHandler(viewModel, ViewBindingFactory.braveLinActionMapper))
                setButton(context.getString(R.string.retry))
                setTitle(context.getString(R.string.something_went_wrong))
            }

            // The spread builds an array with the single value 3, so dividers follow only that
            // view type.
            productDetailsRecyclerView.addItemDecoration(
                ViewTypeDividerDecoration(
                    requireContext(),
                    intArrayOf(*listOf(3).toIntArray()),
                    false
                )
            )
            // Kept in a field so that onDestroyView can drop it along with the view it was built
            // on.
            loadingPlaceholder = d_2.h(productDetailsRecyclerView, R.layout.item_product_loading, 1, 4)
        }
        // Observers are bound to the view lifecycle, so each new view registers fresh ones and old
        // ones are removed.
        viewModel.states.observe(viewLifecycleOwner, ProductDetailsObserver(this, 0))
        (viewModel.effects as EffectObserver).observe(viewLifecycleOwner, ProductDetailsObserver(this, 1))
        // Attached with the view lifecycle, so snack messages go to the current view's container.
        favoriteToggleUIDelegate.attach(binding.layoutSnackContainer, viewLifecycleOwner)

        val lifecycleOwner = viewLifecycleOwner
        val hostActivity = requireActivity()
        // The activity is assigned before observing starts, because an effect may be delivered as
        // soon as the observer becomes active.
        productActionUiDelegate.activity = hostActivity
        (productActionUiDelegate.productActionEffectEffectPublisher.effects as EffectObserver)
            .observe(lifecycleOwner, productActionUiDelegate)
    }

    override fun onDestroyView() {
        // Cleared before super so the placeholder, which was built on the recycler view, is not
        // held after the view is destroyed.
        loadingPlaceholder = null
        super.onDestroyView()
    }

    companion object
}
