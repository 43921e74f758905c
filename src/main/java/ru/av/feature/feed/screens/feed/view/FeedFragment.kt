package ru.av.feature.feed.screens.feed.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import adapter.BaseViewHolder
import app.events2.Action2
import app.events2.EventHandler
import app.feed.holders.BannersBlockViewHolder
import actions.EventProcessor
import app.feed.holders.AuthorizeViewHolder
import app.feed.holders.OpenAuthorization
import app.feed.holders.OpenSearch
import app.feed.holders.LastOrderViewHolder
import app.feed.holders.OpenStampsProgressInfo
import app.feed.holders.StampsWidgetViewHolder
import app.coupon.FullOfferMapper
import app.feed.holders.LoyaltyQuestSubscribedViewHolder
import app.feed.holders.QuestUnsubscribedViewHolder
import app.feed.ui.SubscribedDetails
import app.feed.ui.UnsubscribedDetails
import app.home.widgets.QuestLoyaltyWidgetUiModel
import app.loyalty.feed.QuestLoyaltyObjectNetworkData
import app.main.actions.QuestWidgetClicked
import app.mapper4.PairMapper
import app.model2.Promo
import promo.details.screen.PromoDetailsScreen
import app.home.widgets.StampsWidgetUiModel
import app.memory.ProductRepository
import app.product.ProductShort
import stamp.card.StampProductCardMapper
import stamps.ContentModel
import talnodex.ContentCardMapper
import talnodex.StampsWidgetMapper
import app.anniversary.background.AssetType
import app.anniversary3.StatusNetworkData
import app.feed.holders.AnniversaryWidgetViewHolder
import app.feed.holders.OpenAnniversarySpecialMenu
import app.feed.model.AvAnniversaryLoyaltyObjectNetworkData
import app.home.widgets.AnniversaryWidgetUiModel
import feedui.AvAnniversaryProgressUiModel
import feedui.ButtonUiModel
import feedui.LinkKind
import feedui.MainFeedAvAnniversaryUiModel
import product.label.ProductLabelUiModel
import app.home.widgets.LastOrderWidgetUiModel
import app.main.actions.OnLastOrderClicked
import app.main.actions.OnPayLastOrderClicked
import app.main.actions.OnCustomerInStoreClicked
import app.navigation2.BottomSheet
import app.navigation2.RootNavigation
import app.parcelable.OrderStatusScreenArgument
import app.screen.factory2.CustomerInStoreScreen
import checkout.navigation.OrderStatusScreen
import order.selvodor.CustomerInStoreScreenArguments
import app.order.screen.OrderDetailsScreen
import app.order.summary.OnlineOrderShortNetworkData
import app.price.ui.PriceUiModel
import app.price.ui.PriceValue
import orders.UnionOrder
import java.text.SimpleDateFormat
import java.util.Locale
import app.feed.holders.MainFeedRouletteViewHolder
import app.home.widgets.CustomWidgetUiModel
import app.feed.model.RouletteHomeNetworkData
import app.main.actions.RouletteWidgetClicked
import feedui.LinkUiModel
import mainfeed.roulette.MainFeedRouletteWidgetUiModel
import android.graphics.Color
import app.feed.holders.SearchWidgetViewHolder
import app.home.widgets.SearchWidgetUiModel
import app.search.screens.SearchScreen
import app.search5.SearchCardUiModel
import textutils.toColorOrNull
import app.feed.holders.PopularCategoriesViewHolder
import app.home.widgets.AuthBlockUiModel
import navigation.screens.AuthScreen
import app.feed.holders.SpecialCollectionsWidgetViewHolder
import app.home.widgets.PopularCategoriesBlockUiModel
import app.main.actions.OnCategoryItemClicked
import talnodex.CategoryLinkMapper
import talnodex.PopularCategoriesWidgetMapper
import app.feed.holders.StoriesWidgetViewHolder
import app.home.widgets.SpecialCollectionsWidgetUiModel
import app.main.actions.SpecialCollectionItemClicked
import app.mapper4.ColorPairMapper
import mapper.style.StyledTextMapper
import widgets.WidgetMapperSet
import talnodex.SpecialCollectionMapper
import talnodex.SpecialCollectionsWidgetMapper
import app.home.widgets.PromoBannerUiModel
import app.main.actions.PromoBannerItemClicked
import bannerinfo.BannerInfoMapper
import talnodex.PromoMapper
import talnodex.PromoWidgetMapper
import app.main.actions.StoryCardClicked
import api.HomeWidgetApi
import app.di.MainComponentImpl
import app.navigation2.AppRouter
import app.navigation2.Navigation
import app.navigation2.requireNavigationControllerAny
import app.connections.screen.ConnectionsWidgetScreen
import app.mapper4.BackgroundStyleMapper
import app.mapper4.ButtonMapper
import app.mapper4.TextFieldMapper
import app.mapper4.TextPositionMapper
import app.model2.StoriesScreenArguments
import app.screen.stories.StoriesScreen
import app.slides.mapping.SlideMappers
import app.slides.mapping.TutorialSlidesMapper
import app.talmetor.ViewedStorySlideRepository
import images.OptimizedImageMapper
import app.loyalty.widget.WidgetNetworkData
import app.settings9.AdultSettingsRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap
import io.reactivex.rxjava3.schedulers.Schedulers
import ru.av.core.presentation.base.BaseFragment
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.App
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.FragmentFeedBinding
import talnodex.FaqStoriesWidgetMapper
import talnodex.StoriesWidgetMapper
import android.content.SharedPreferences
import android.text.SpannedString
import androidx.core.text.HtmlCompat
import app.anniversary.description.TextNetworkData
import app.anniversary.tag.ButtonNetworkData
import app.feed.model.SurveyNetworkData
import app.home.widgets.SurveyUiModel
import app.main.actions.SurveyAction
import analytics.params2.CartEntryEventParams
import app.analytics.EventScreen
import app.anniversary.tag.TagNetworkData
import app.base.OnBannerClicked
import app.base.ShowAllCollectionDeepLinkClicked
import app.common3.OptimizedImage
import app.feed.holders.CollectionOrDateViewHolder
import app.productcard2.ImageMapper
import app.productcard2.ProductCardUiModelFactory
import app.productcard2.ProductCounterLimitMapper
import app.productcard2.ProductPriceMapper
import app.productcard2.ProductToCounterUiModelMapper
import app.productcard2.ProductUiFactory
import app.productcard2.QuantityUnitFactory
import app.ui.args.TagViewUiModel
import app.uimodels.ChipUiModel
import app.uimodels.ThemesCollectionWidgetUiModel
import pritadex.CarouselStatus
import pritadex.ThemeContentUiModel
import pritadex.ThemesCollectionViewUiModel
import app.cart.usecase.AddToCartUseCase
import app.cart.usecase.CartItemFactory
import app.cart4.CartPresenter
import app.contract.AppComponent
import app.module.EffectObserver
import app.product.effects.ProductEffectRouter
import app.product6.ProductFetchUseCase
import app.product6.ProductRepositoryConsumer
import app.product6.ProductRepositoryHolder
import auth2.SessionProvider
import coupondi.CouponComponent
import dates.DateFormats
import favorites.action.CancelFavoriteActionProcessor
import favorites.action.FavoriteActionHandler
import favorites.action.PreOrderLikeActionProcessor
import favorites.action.ProductCardActionDispatcher
import favorites.action.ProductScreenActionProcessor
import loyalty.LoyaltyStatusMapper
import productcard.action.ProductCardAction
import app.events2.CarouselActionHandler
import app.main.actions.RecommendedCategoryClicked
import app.ui.model.HeaderViewUiModel
import tile.TileWidgetViewHolder
import tile2.TileItemUiModel
import tile2.TileWidgetUiModel
import tilewidget.ReloadEvent
import android.content.res.Resources
import android.os.Parcelable
import app.delivery.state2.DeliveryBlockClicked
import app.delivery.state2.ElementClicked
import app.feed.holders.DeliveryBlockViewHolder
import app.home.widget.DeliveryType
import app.home.widgets.DeliveryBlockWidgetUiModel
import app.model3.ItemsData
import app.model3.OptionItem
import app.screen.args.DeliveryTypesHostScreenArguments
import app.screen.args.Pickup
import delivery.navigation.DeliveryTypesHostScreen
import deliverydata.DeliveryTypeRepositoryImpl
import ml.DeliveryEntryPoint
import app.effects2.ErrorHandler
import app.family.usecase.AcceptFamilyInviteUseCase
import app.family.usecase.DeclineFamilyInviteUseCase
import app.feed.holders.InvitationViewHolder
import app.home.widgets.InvitationWidgetUiModel
import app.invitation.InvitationViewUiModel
import app.invitation.OnInvitationClicked
import app.main.actions.AcceptInviteClicked
import app.main.actions.OnAcceptInviteConfirmed
import app.main.actions.OnInviteDeclined
import app.screen.MessageScreenArguments
import bottomsheet.BottomSheetConfig
import errors.ErrorHandlerDelegateImpl
import family.card.FamilyCardApiHolder
import io.reactivex.rxjava3.core.Completable
import ru.av.widgets.alert.MessageFragment
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog

/**
 * The home tab (FeedScreen): the blocks of the home structure, each loaded as its widget, in the
 * structure's order; adult-only blocks come only when the user's adult setting allows them.
 */
class FeedFragment : BaseFragment(R.layout.fragment_feed) {

    val binding by viewBinding(FragmentFeedBinding::bind)

    val adapter = FeedAdapter(::openBlock, EventHandler(::onFeedAction))

    val viewModel: FeedViewModel by lazy {
        val graph = (requireContext().applicationContext as App).mainComponent.component() as MainComponentImpl
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                FeedViewModel(graph.homeWidgetApiProvider.get(), graph.adultSettingsRepositoryProvider.get(),
                    graph.viewedStorySlideRepositoryProvider.get(), graph.productRepositoryProvider.get(),
                    requireContext().getSharedPreferences("survey", android.content.Context.MODE_PRIVATE), productCards(requireContext()),
                    graph.deliveryTypeRepositoryProvider.get(), requireContext().resources,
                    graph.familyCardApiProvider.get()) as T
        })[FeedViewModel::class.java]
    }

    /**
     * The themes collections' product cards' actions, handled as the coupon details' `CouponDetailsModule.createUseCases`
     * handles its cards': a card opens its product, its counter adds to or takes from the cart, its heart keeps it in favourites.
     */
    private val productActions by lazy {
        val deps = CouponComponent(requireContext().applicationContext as App)
        val app = deps.appComponent as AppComponent
        val router = requireNavigationControllerAny()
        ProductCardActionDispatcher(
            ProductScreenActionProcessor(router, deps.screenProvider(), 0),
            CartPresenter(
                CartItemFactory(app.cartRepository(), app.deliveryTypeRepository()), AddToCartUseCase(app.cartRepository()),
                deps.screenProvider(), router, deps.context(), DateFormats.dayMonthFormat(), EffectObserver(1),
            ),
            ProductScreenActionProcessor(router, deps.screenProvider(), 1),
            CancelFavoriteActionProcessor(ProductRepositoryConsumer(deps.productRepository())),
            FavoriteActionHandler(
                router, deps.screenProvider(), SessionProvider(app.authRepository()), ProductFetchUseCase(deps.productRepository()),
                ProductRepositoryHolder(deps.productRepository()), ProductEffectRouter(1),
            ),
            ProductScreenActionProcessor(LoyaltyStatusMapper(), ProductEffectRouter(0)),
            PreOrderLikeActionProcessor(router, deps.screenProvider(), deps.context(), DateFormats.dayMonthFormat()),
            ProductScreenActionProcessor(router, deps.screenProvider(), 2),
            ProductScreenActionProcessor(router, deps.screenProvider(), 3),
        )
    }

    /** The product cards' factory (as the coupon details make it): the themes collections' products. */
    private fun productCards(context: android.content.Context) = ProductUiFactory(
        QuantityUnitFactory(context), ImageMapper(),
        ProductCardUiModelFactory(
            ProductToCounterUiModelMapper(context, ProductCounterLimitMapper(), QuantityUnitFactory(context)),
            QuantityUnitFactory(context), ProductPriceMapper(),
        ),
        ProductPriceMapper(),
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerViewContent.adapter = adapter
        binding.braveLinView.setOnClickListener { viewModel.load() }
        val survey = SurveyFragmentDelegate(binding, EventHandler(::onSurveyAction))
        ErrorHandlerDelegateImpl(childFragmentManager, viewModel.errorHandler).bindErrors(viewLifecycleOwner)
        viewModel.survey.observe(viewLifecycleOwner, survey::show)
        viewModel.widgets.observe(viewLifecycleOwner) { widgets ->
            adapter.submitList(widgets.orEmpty())
            binding.recyclerViewContent.visibility = if (widgets == null) View.GONE else View.VISIBLE
            binding.braveLinView.visibility = if (widgets == null) View.VISIBLE else View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        view?.post { openPendingLink() }
    }

    /**
     * The link the root activity was opened with opens once the feed shows, through the main screen's router,
     * and only once (the merged SwitchTask's kind 17, moved here); while the fragment can't navigate it waits.
     */
    private fun openPendingLink() {
        if (!isResumed || parentFragmentManager.isStateSaved || parentFragmentManager.isDestroyed) return
        val root = activity as? RootActivity ?: return
        root.pendingLink?.let { link ->
            root.pendingLink = null
            (requireNavigationControllerAny() as AppRouter).handleDeepLink(link, true)
        }
    }

    /**
     * A block that opens a screen opens it: the connections widget its connections (the key `ScreenProvider.createConnectionsScreen`
     * makes); the stories blocks' cards open their stories through [onFeedAction].
     */
    private fun openBlock(widget: WidgetNetworkData) {
        val screen = when (widget) {
            is WidgetNetworkData.ConnectionWidgetNetworkData -> ConnectionsWidgetScreen(widget.id)
            else -> return
        }
        (requireNavigationControllerAny() as AppRouter).launch(screen, Navigation(), false)
    }

    /**
     * A feed widget's action: a story card opens the stories screen on its story; a promo banner, a special collection and a
     * popular category and a roulette follow their link (an app link opens its screen, another goes to the browser); the sign-in suggestion opens sign-in,
     * the search card the search screen, the last order its details, its pay button the order's status screen where it is paid
     * (as the order's details do) and its in-store button the "I am in the shop" sheet (as the orders list does); a quest's
     * card, joined or not, opens the quest's details (where it is joined), as the loyalty tab's quest cards do; a themes
     * collection's product card's action goes to [productActions]; a recommended block's tile follows its link.
     */
    private fun onFeedAction(action: Action2) {
        val router = requireNavigationControllerAny() as AppRouter
        val screen = when (action) {
            is StoryCardClicked -> StoriesScreen(StoriesScreenArguments(action.widgetId, action.storyId))
            OpenAuthorization -> AuthScreen()
            OpenSearch -> SearchScreen("Main")
            is OnLastOrderClicked -> OrderDetailsScreen(UnionOrder(action.orderUiModel.orderId, action.orderUiModel.orderNumber))
            is OnPayLastOrderClicked ->
                return router.launch(OrderStatusScreen(OrderStatusScreenArgument(action.orderUiModel.orderNumber, null, null)), RootNavigation(false), false)
            is OnCustomerInStoreClicked -> return with(action.lastOrderWidgetUiModel) {
                router.launch(
                    CustomerInStoreScreen(CustomerInStoreScreenArguments(orderNumber, inShopNotificationDate, inShopNotificationSuccessText, timeToCollect)),
                    BottomSheet(null, false, true), false,
                )
            }
            is PromoBannerItemClicked -> return action.item.button?.link?.let { router.handleDeepLink(it.value, false) } ?: Unit
            is SpecialCollectionItemClicked -> return action.link?.let { router.handleDeepLink(it.value, false) } ?: Unit
            is OnCategoryItemClicked -> return action.uiModel.button?.link?.let { router.handleDeepLink(it.value, false) } ?: Unit
            is RouletteWidgetClicked -> return action.link?.let { router.handleDeepLink(it.value, false) } ?: Unit
            is OpenAnniversarySpecialMenu -> return action.url?.let { router.handleDeepLink(it, false) } ?: Unit
            is OpenStampsProgressInfo -> return viewModel.stampsLinks[action.model.id]?.let { router.handleDeepLink(it, false) } ?: Unit
            is QuestWidgetClicked -> PromoDetailsScreen(Promo(action.questId, true))
            is OnBannerClicked -> return router.handleDeepLink(action.link.value, false)
            is ShowAllCollectionDeepLinkClicked -> return router.handleDeepLink(action.deepLink, false)
            is ProductCardAction -> return productActions.dispatch(action)
            is RecommendedCategoryClicked -> return action.item.deepLink?.let { router.handleDeepLink(it, false) } ?: Unit
            // The delivery block's row opens the delivery types on its way (as `DeliverySelectionPresenter.openDeliveryScreen`), its
            // address the delivery types to choose one.
            is ElementClicked -> return viewModel.deliveryBlockTypes[action.element.getId()]?.let { type ->
                val mode = if (type == DeliveryType.PICKUP) Pickup() else app.screen.args.Delivery()
                router.launch(DeliveryTypesHostScreen(DeliveryTypesHostScreenArguments(mode, DeliveryEntryPoint.SERVICES_BANNER)), BottomSheet(null, false, true), false)
            } ?: Unit
            // The invitation's accept button asks to confirm, its decline button declines, its info icon tells about the family.
            is AcceptInviteClicked -> return confirmInvitation(action.id)
            is OnAcceptInviteConfirmed -> return viewModel.answerInvitation(viewModel.acceptFamilyInvite(action.id, action.transferBonuses))
            is OnInviteDeclined -> return viewModel.answerInvitation(viewModel.declineFamilyInvite(action.id))
            OnInvitationClicked -> return showSheet(MessageScreenArguments(R.string.invitation_info_title, R.string.invitation_info_text), null).let {}
            DeliveryBlockClicked -> return router.launch(
                DeliveryTypesHostScreen(DeliveryTypesHostScreenArguments(entryPoint = DeliveryEntryPoint.SERVICES_BANNER)), BottomSheet(null, false, true), false,
            )
            else -> return
        }
        router.launch(screen, Navigation(), false)
    }

    /**
     * Accepting an invitation asks first (the feed's ShowInvitationAlert): the sheet's switch moves the user's bonuses to the
     * family's card, its button accepts.
     */
    private fun confirmInvitation(id: String) {
        lateinit var message: MessageFragment
        message = showSheet(MessageScreenArguments(
            titleResId = R.string.invitation_accepting_confirm_title, descriptionResId = R.string.invitation_accepting_confirm_text,
            positiveResId = R.string.invitation_accepting_confirm_action_text, switcherTextResId = R.string.invitation_accepting_confirm_switch_text,
        )) { onFeedAction(OnAcceptInviteConfirmed(id, message.binding.switcher.isChecked)) }
    }

    /** A message in a bottom sheet (as the feed's FeedObserver shows its invitation alerts); its button closes it and then does [onPositive]. */
    private fun showSheet(arguments: MessageScreenArguments, onPositive: (() -> Unit)?): MessageFragment {
        val sheet = BaseBottomSheetDialog.newInstance(BottomSheetConfig())
        val message = MessageFragment.createMessageFragment(arguments, { sheet.dismiss(); onPositive?.invoke() }, null)
        sheet.setContentFragment(message)
        sheet.showSheet(childFragmentManager, MessageFragment::class.java.simpleName)
        return message
    }

    /**
     * The survey sheet's buttons: taking the survey follows its take button's link (the survey's page in the browser); taking or
     * closing it marks the survey of that order passed, so it is not offered again.
     */
    private fun onSurveyAction(action: Action2) {
        if (action == SurveyAction.Open) viewModel.survey.value?.buttonTakeSurvey?.link?.let {
            (requireNavigationControllerAny() as AppRouter).handleDeepLink(it.value, false)
        }
        viewModel.surveyPassed()
    }

    /**
     * Loads the home structure and then each block's widget; a block that fails to load is left out. A stories or FAQ
     * stories block's stories are kept (by the block's id) for the stories screen, and the block is shown as its carousel.
     */
    class FeedViewModel(
        private val homeWidgetApi: HomeWidgetApi,
        private val adultSettingsRepository: AdultSettingsRepository,
        private val storiesRepository: ViewedStorySlideRepository,
        private val productRepository: ProductRepository,
        private val surveyPreferences: SharedPreferences,
        private val productCards: ProductUiFactory,
        private val deliveryTypes: DeliveryTypeRepositoryImpl,
        private val resources: Resources,
        familyCards: FamilyCardApiHolder,
    ) : ViewModel() {

        /** The family invitation's answers (the out MainFeedViewModel's use cases). */
        val acceptFamilyInvite = AcceptFamilyInviteUseCase(familyCards)
        val declineFamilyInvite = DeclineFamilyInviteUseCase(familyCards)

        /** The alerts of an answer the server refused; the fragment shows them. */
        val errorHandler = ErrorHandler()

        /** The delivery block's rows' ways of delivery, by row id: a row's tap opens the delivery types on its way. */
        val deliveryBlockTypes: MutableMap<Int, DeliveryType> = ConcurrentHashMap()

        /** The stories and FAQ stories blocks' mappers (the home widget mappers' `storiesWidgetMapper`, `faqStoriesWidgetMapper`). */
        private val storiesWidgetMapper = StoriesWidgetMapper(
            TutorialSlidesMapper(
                SlideMappers(TextPositionMapper(), BackgroundStyleMapper, ButtonMapper(OptimizedImageMapper())),
                TextFieldMapper, OptimizedImageMapper(),
            )
        )
        private val faqStoriesWidgetMapper = FaqStoriesWidgetMapper(storiesWidgetMapper.storyMapper)
        private val promoWidgetMapper = PromoWidgetMapper(PromoMapper(ButtonMapper(OptimizedImageMapper()), OptimizedImageMapper()))
        private val specialCollectionsWidgetMapper = SpecialCollectionsWidgetMapper(
            SpecialCollectionMapper(ColorPairMapper, ButtonMapper(OptimizedImageMapper()), OptimizedImageMapper())
        )
        private val popularCategoriesWidgetMapper = PopularCategoriesWidgetMapper(CategoryLinkMapper(ButtonMapper(OptimizedImageMapper()), OptimizedImageMapper()))

        private val stampsWidgetMapper = StampsWidgetMapper(BackgroundStyleMapper, ButtonMapper(OptimizedImageMapper()))
        private val stampProductCardMapper = StampProductCardMapper(analytics.ImageLoader2())
        private val questMapper = FullOfferMapper(OptimizedImageMapper(), ColorPairMapper, PairMapper)

        /** The stamps blocks' programme links (their details button's), by block id: a tap on a block follows its link. */
        val stampsLinks: MutableMap<String, String> = ConcurrentHashMap()

        private val state = MutableLiveData<List<Any>?>(emptyList())

        /** The blocks shown (a stories block as its [app.home.widgets.StoriesWidgetUiModel], a promo block as its banners), or null when the structure failed to load. */
        val widgets: LiveData<List<Any>?> = state

        private var loading: Disposable? = null

        private val surveyState = MutableLiveData<SurveyUiModel?>(null)

        /** The server's survey of the user's last order, unless the user has taken or closed that order's survey (null: none). */
        val survey: LiveData<SurveyUiModel?> = surveyState

        private var surveyLoading: Disposable? = null

        private val answers = CompositeDisposable()

        /** The delivery block as the server last gave it: drawn again, with the new address, for each delivery chosen. */
        private var deliveryBlockData: WidgetNetworkData.DeliveryBlockWidgetNetworkData? = null

        private val deliveryChanges = deliveryTypes.localDataSource.deliveryTypes.distinctUntilChanged().skip(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _ ->
                if (deliveryBlockData != null) state.value = state.value?.let(::withDeliveryBlockNow)
            }, { app.error3.Logger2.e(it) })

        init {
            load()
        }

        fun load() {
            loadSurvey()
            loading?.dispose()
            loading = adultSettingsRepository.observeIsAdult().first(false)
                .flatMap { confirmed ->
                    homeWidgetApi.getHomeStructure(confirmed).flatMap { structure ->
                        Observable.fromIterable(structure.filter { it.widgetType != null }.sortedBy { it.order })
                            .concatMapMaybe { item ->
                                homeWidgetApi.getWidget(item.widgetType!!.key, item.id, confirmed)
                                    .toMaybe().onErrorComplete()
                            }
                            .toList()
                    }
                }
                .doOnSuccess { widgets ->
                    widgets.filterIsInstance<WidgetNetworkData.StoriesWidgetNetworkData>().forEach { block ->
                        storiesRepository.saveStories(block.id, block.stories.sortedBy { it.order }.map(storiesWidgetMapper.storyMapper::map))
                    }
                    widgets.filterIsInstance<WidgetNetworkData.FAQStoriesWidgetNetworkData>().forEach { block ->
                        storiesRepository.saveStories(block.id, block.stories.sortedBy { it.order }.map(faqStoriesWidgetMapper.storyMapper::map))
                    }
                }
                .flatMap { widgets ->
                    // The stamps blocks' products, asked for by their codes; without them a block shows no product card.
                    val codes = widgets.filterIsInstance<WidgetNetworkData.StampsWidgetNetworkData>().mapNotNull { it.stampHome.productId } +
                        widgets.filterIsInstance<WidgetNetworkData.ThemesCollectionWidgetNetworkData>()
                            .flatMap { block -> block.themesCollection.flatMap { it.carouselNetworkData?.productItems.orEmpty() } }
                    (if (codes.isEmpty()) Single.just(emptyList()) else productRepository.getProducts(codes, false).onErrorReturnItem(emptyList()))
                        .map { products -> widgets.map { row(it, products) } }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // The delivery block drawn again here: a delivery chosen while the blocks loaded shows too.
                .subscribe({ rows -> state.value = withDeliveryBlockNow(rows) }, { state.value = null })
        }

        /** [rows] with the delivery block drawn for the delivery chosen now. */
        private fun withDeliveryBlockNow(rows: List<Any>): List<Any> =
            rows.map { row -> if (row is DeliveryBlockWidgetUiModel) deliveryBlockData?.let(::deliveryBlock) ?: row else row }

        private fun row(widget: WidgetNetworkData, products: List<ProductShort>): Any = when (widget) {
            is WidgetNetworkData.PromoWidgetNetworkData ->
                PromoBannerUiModel(widget.id, widget.promo.orEmpty().sortedBy { it.position }.map(promoWidgetMapper.promoMapper::map))
            is WidgetNetworkData.StoriesWidgetNetworkData -> storiesWidgetMapper.map(
                widget.id, widget.title, widget.subtitle, widget.backgroundColor, widget.textColor, widget.stories, false,
            )
            is WidgetNetworkData.FAQStoriesWidgetNetworkData -> storiesWidgetMapper.map(
                widget.id, widget.title, widget.subtitle, widget.backgroundColor, widget.textColor, widget.stories, true,
            )
            is WidgetNetworkData.SpecialCollectionsWidgetNetworkData ->
                specialCollectionsWidgetMapper.toUiModel(specialCollectionsWidgetMapper.map(widget), StyledTextMapper())
            is WidgetNetworkData.PopularCategoriesWidgetNetworkData -> popularCategoriesWidgetMapper.map(widget)
            is WidgetNetworkData.AuthorizationWidgetNetworkData -> AuthBlockUiModel(widget.id)
            is WidgetNetworkData.RouletteWidgetNetworkData -> widget.roulettes.firstOrNull()?.let { roulette(widget.id, it) } ?: widget
            is WidgetNetworkData.LastOrderWidgetNetworkData -> lastOrder(widget.id, widget.onlineOrder)
            is WidgetNetworkData.StampsWidgetNetworkData -> ContentCardMapper(stampsWidgetMapper, products)(widget).let { stamps ->
                stamps.detailsLink.link?.let { stampsLinks[stamps.id] = it.value }
                StampsWidgetUiModel(stamps.id, ContentModel(stamps.title, stamps.product?.let(stampProductCardMapper::map)))
            }
            is WidgetNetworkData.AvAnniversaryWidgetNetworkData ->
                widget.loyaltyObjectsList.minByOrNull { it.order }?.let { anniversary(widget.id, it) } ?: widget
            is WidgetNetworkData.QuestFullWidgetNetworkData ->
                widget.quests.minByOrNull { it.order }?.let { quest(widget.id, it, widget.quests.size == 1) } ?: widget
            is WidgetNetworkData.ThemesCollectionWidgetNetworkData -> themes(widget, products)
            is WidgetNetworkData.RecommendedWidgetNetworkData -> recommended(widget)
            is WidgetNetworkData.DeliveryBlockWidgetNetworkData -> deliveryBlock(widget)
            // A family invitation block: its first invitation, by the family's card (which the answer names), who invites and their picture.
            is WidgetNetworkData.FamilyInvitationWidgetNetworkData -> widget.invitations?.firstOrNull()?.let {
                InvitationWidgetUiModel(widget.id, InvitationViewUiModel(it.id.orEmpty(), it.iconUrl, it.firstName.orEmpty()))
            } ?: widget
            is WidgetNetworkData.SearchWidgetNetworkData ->
                SearchWidgetUiModel(widget.id, SearchCardUiModel(widget.searchObject.backgroundColor?.toColorOrNull(), R.string.toolbar_search_hint))
            else -> widget
        }

        /**
         * The delivery block: a row a way of delivery (by order; the user's current one marked), under the current address ("not
         * set" before one is chosen), which a tap lets the user choose.
         */
        private fun deliveryBlock(widget: WidgetNetworkData.DeliveryBlockWidgetNetworkData): DeliveryBlockWidgetUiModel {
            deliveryBlockData = widget
            val current = deliveryTypes.getDeliveryTypes().blockingGet()
            val selected = when (current) {
                is delivery4.SpecialOrder -> DeliveryType.PICKUP
                is delivery4.DeliveryInfo -> DeliveryType.DELIVERY
                else -> null
            }
            val items = ArrayList<Parcelable>(widget.content.filter { it.type != null }.sortedBy { it.order }.map { row ->
                val type = DeliveryType.valueOf(row.type!!.name)
                deliveryBlockTypes[row.id] = type
                val delivery = type == DeliveryType.DELIVERY
                app.model3.Delivery(
                    row.id, resources.getString(if (delivery) R.string.delivery_block_delivery_header else R.string.delivery_block_pickup_header),
                    type == selected, type, Color.parseColor(row.backgroundColor),
                    if (delivery) R.drawable.ic_delivery_to_time else R.drawable.ic_pickup_product,
                    resources.getString(if (delivery) R.string.delivery_block_delivery_text else R.string.delivery_block_pickup_text),
                )
            })
            return DeliveryBlockWidgetUiModel(
                widget.id,
                ItemsData(
                    items, current.address ?: resources.getString(R.string.delivery_block_address_not_set), true,
                    items.indexOfFirst { (it as OptionItem).isSelected() },
                ),
            )
        }

        /**
         * A recommended block: its title over a tile a content item (by order: its header in its text colour over its image), two to
         * a row, as the catalogue's category tiles; a tile follows its link.
         */
        private fun recommended(widget: WidgetNetworkData.RecommendedWidgetNetworkData) = TileWidgetUiModel(
            widget.id, widget.title, HeaderViewUiModel(widget.title), null, null, null, null, null, null,
            widget.content.sortedBy { it.order }.mapIndexed { index, tile ->
                TileItemUiModel(
                    id = "${widget.id}/$index", name = tile.header.text.orEmpty(), textColor = tile.textColor.toColorOrNull() ?: Color.BLACK,
                    backgroundImagePrimaryUrl = tile.optimizedImage.primary, backgroundImageSecondaryUrl = tile.optimizedImage.secondary,
                    deepLink = tile.link.linkValue, flexBasisPercent = 0.5f, cornerRadius = 0, textMargin = 0, padding = 0,
                )
            },
        )

        /**
         * A themes collection: a chip a theme (by order; its tag, the active tag once chosen), the first chosen. A theme's banner shows its
         * header, text, background and details button (its link); its product line the products of its codes that the product source
         * has, then its show-all button (its link). Without products in any theme the collection shows its zero state.
         */
        private fun themes(widget: WidgetNetworkData.ThemesCollectionWidgetNetworkData, products: List<ProductShort>): ThemesCollectionWidgetUiModel {
            val button = { it: ButtonNetworkData ->
                ButtonMapper(OptimizedImageMapper()).toButton(it)
                    .let { b -> ButtonUiModel(b.backgroundColor, b.textColor, b.text.orEmpty(), b.link?.let { link -> LinkUiModel(link.value, link.linkType) }) }
            }
            val tag = { it: TagNetworkData ->
                TagViewUiModel(it.text.orEmpty(), it.textColor?.toColorOrNull() ?: Color.BLACK, it.backgroundColor?.toColorOrNull() ?: Color.WHITE, it.isVisible != false)
            }
            val themes = widget.themesCollection.sortedBy { it.order }
            val content = themes.map { theme ->
                val line = theme.carouselNetworkData
                val cards = line?.productItems.orEmpty().mapNotNull { code -> products.firstOrNull { it.code == code } }.mapIndexed { index, product ->
                    productCards.toUiModel(false, product, CartEntryEventParams(EventScreen.MAIN.value, "ThemesCollection", theme.header.text, index))
                }
                val showAll = line?.detailsButton?.let(button)
                val details = theme.detailsButton?.let(button)
                ThemeContentUiModel(
                    title = theme.header.text,
                    subtitle = theme.textBelowHeader.text,
                    backgroundColor = theme.background.value.orEmpty(),
                    backgroundImageUrl = OptimizedImage(theme.image.primary, theme.image.secondary),
                    tag = tag(theme.tag),
                    activeTag = tag(theme.tagActive),
                    textColor = theme.textColor.toColorOrNull() ?: Color.BLACK,
                    detailsButton = details,
                    isMoreInfoTextVisible = details?.link != null,
                    order = theme.order,
                    productCarouselButton = showAll,
                    productCarouselIds = line?.productItems,
                    productCarousel = cards + listOfNotNull(showAll.takeIf { cards.isNotEmpty() }),
                )
            }
            val chips = themes.mapIndexed { index, theme ->
                val (passive, active) = tag(theme.tag) to tag(theme.tagActive)
                ChipUiModel(passive.text, passive.textColor, passive.backgroundColor, active.text, active.textColor, active.backgroundColor, index == 0)
            }
            val status = if (content.any { theme -> theme.productCarousel.isNotEmpty() }) CarouselStatus.Done else CarouselStatus.ZeroState
            return ThemesCollectionWidgetUiModel(widget.id, ThemesCollectionViewUiModel(content, chips, 0, status))
        }

        /** A roulette block's card: its first roulette's header, background, tag and the link its tap follows. */
        private fun roulette(id: String, roulette: RouletteHomeNetworkData) = CustomWidgetUiModel(
            id,
            MainFeedRouletteWidgetUiModel(
                title = roulette.header.orEmpty(),
                textColor = roulette.textColor.toColorOrNull() ?: Color.BLACK,
                backgroundImageUrl = roulette.background.optimizedImage?.primary ?: roulette.background.value,
                tag = roulette.tag?.let { StyledTextMapper().toStyledText(ColorPairMapper.toColorPair(it)) },
                link = ButtonMapper(OptimizedImageMapper()).toButton(roulette.button).link?.let { LinkUiModel(it.value, it.linkType) },
                backgroundThumbnailUrl = roulette.background.optimizedImage?.secondary,
            ),
        )

        /**
         * An anniversary block's card: the game's header, images, tag (as its label), details button and counters; its state the
         * game's status (a next level is still a joined game); a tap follows the details button's link.
         */
        private fun anniversary(id: String, game: AvAnniversaryLoyaltyObjectNetworkData): AnniversaryWidgetUiModel {
            val content = game.content
            val details = content.details?.let { ButtonMapper(OptimizedImageMapper()).toButton(it) }
            val progress = { it: app.feed.model.AvAnniversaryProgressNetworkData -> AvAnniversaryProgressUiModel(it.text, it.currentAmount, it.maxAmount) }
            return AnniversaryWidgetUiModel(
                id,
                MainFeedAvAnniversaryUiModel(
                    header = content.header,
                    textBelowHeader = content.textBelowHeader,
                    textColor = content.textColor.toColorOrNull(),
                    urlImageBackground = content.backgroundImage.getValueForType(AssetType.IMAGE).orEmpty(),
                    urlImageLevel = content.imageLevel,
                    details = details?.let {
                        ButtonUiModel(it.backgroundColor, it.textColor, it.text.orEmpty(), it.link?.let { link -> LinkUiModel(link.value, link.linkType) })
                    },
                    labels = listOfNotNull(content.tag?.takeIf { it.isVisible != false && it.text != null }?.let {
                        ProductLabelUiModel(it.text, it.backgroundColor?.toColorOrNull(), it.textColor?.toColorOrNull(), null)
                    }),
                    purchasesProgress = content.purchase?.let(progress),
                    missionProgress = content.missions?.let(progress),
                    state = when (content.status) {
                        StatusNetworkData.UNSUBSCRIBED -> LinkKind.UNSUBSCRIBED
                        StatusNetworkData.COMPLETED -> LinkKind.COMPLETED
                        else -> LinkKind.SUBSCRIBED
                    },
                ),
                details?.link?.value,
            )
        }

        /**
         * A quest block's card: its first quest (by order), mapped as the loyalty tab's quests are ([FullOfferMapper]); a quest the
         * user has joined shows its steps done ([SubscribedDetails]), another its header and the text below it ([UnsubscribedDetails],
         * the text only when the block holds this one quest).
         */
        private fun quest(id: String, source: QuestLoyaltyObjectNetworkData, single: Boolean) =
            QuestLoyaltyWidgetUiModel(id, WidgetMapperSet.quest(questMapper.mapSource(source), single))

        /**
         * The last order block: the order's status, its pickup text or delivery slot ("15.12, 10:00–11:00"), address and sum; the
         * in-store button when the order has an in-store notification date (as the order history shows it).
         */
        private fun lastOrder(id: String, order: OnlineOrderShortNetworkData): LastOrderWidgetUiModel {
            val day = SimpleDateFormat("dd.MM, HH:mm", Locale.getDefault())
            val hour = SimpleDateFormat("HH:mm", Locale.getDefault())
            val deliveryType = app.order.DeliveryType.entries.firstOrNull { it.name == order.deliveryType.name } ?: app.order.DeliveryType.DELIVERY_ON_TIME
            return LastOrderWidgetUiModel(
                id = id,
                placed = order.placed,
                orderStatus = order.orderStatus,
                orderId = order.id,
                orderNumber = order.code,
                deliveryTime = order.displayPickupDateText
                    ?: "${day.format(order.timeslotDeliveryStartDate)}–${hour.format(order.timeslotDeliveryDateEnd)}",
                deliveryAddress = order.deliveryAddress.orEmpty(),
                price = PriceUiModel(PriceValue(order.orderSum)),
                deliveryType = deliveryType,
                minutesToCancel = order.minutesToCancel ?: 0,
                inShopNotificationDate = order.inShopNotificationDate,
                inShopNotificationSuccessText = order.inShopNotificationSuccessText,
                timeToCollect = order.timeToCollect ?: 0,
                isGetOrderInStoreButtonVisible = order.inShopNotificationDate != null,
                orderStatusDisplayMessage = order.orderStatusDisplayMessage,
            )
        }

        /** An answer to a family invitation goes to the server; then the feed loads again (without the invitation), or the refusal shows. */
        fun answerInvitation(answer: Completable) {
            answers.add(answer.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ load() }, { errorHandler.showError(it, null) }))
        }

        /** The survey (setting/questionnaire/nps), kept out when the preferences hold its order as passed; none on an error. */
        private fun loadSurvey() {
            surveyLoading?.dispose()
            surveyLoading = homeWidgetApi.getNpsQuestionnaire().map(::survey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ survey ->
                    val passed = surveyPreferences.getBoolean("passed", false) && surveyPreferences.getString("orderId", null) == survey.orderId
                    surveyState.value = survey.takeUnless { passed }
                }, { surveyState.value = null })
        }

        /** The shown survey is passed: its order and the passed flag are kept, and the survey is hidden. */
        fun surveyPassed() {
            val survey = surveyState.value ?: return
            surveyPreferences.edit().putString("orderId", survey.orderId).putBoolean("passed", true).apply()
            surveyState.value = null
        }

        private fun survey(data: SurveyNetworkData): SurveyUiModel {
            val button = { it: ButtonNetworkData ->
                ButtonMapper(OptimizedImageMapper()).toButton(it)
                    .let { b -> ButtonUiModel(b.backgroundColor, b.textColor, b.text.orEmpty(), b.link?.let { link -> LinkUiModel(link.value, link.linkType) }) }
            }
            val text = { it: TextNetworkData ->
                SpannedString(if (it.format == TextNetworkData.Format.HTML) HtmlCompat.fromHtml(it.text.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY) else it.text.orEmpty())
            }
            return SurveyUiModel(
                data.header, text(data.description), text(data.shortDescription), data.imageUrl,
                button(data.buttonTakeSurvey), button(data.buttonCancelSurvey), data.orderId, data.orderType,
            )
        }

        override fun onCleared() {
            surveyLoading?.dispose()
            loading?.dispose()
            deliveryChanges.dispose()
            answers.dispose()
        }
    }

    /**
     * One row a block: a stories block its carousel ([StoriesWidgetViewHolder]), a promo block its banners
     * ([BannersBlockViewHolder]), a special collections block its cards ([SpecialCollectionsWidgetViewHolder]), a popular
     * categories block its categories ([PopularCategoriesViewHolder]), the sign-in suggestion ([AuthorizeViewHolder]), the search
     * card ([SearchWidgetViewHolder]), a roulette block its card ([MainFeedRouletteViewHolder]), the last order
     * ([LastOrderViewHolder]), the anniversary game ([AnniversaryWidgetViewHolder]), a stamps
     * block its product ([StampsWidgetViewHolder]), a quest block its quest, joined ([LoyaltyQuestSubscribedViewHolder]) or not
     * ([QuestUnsubscribedViewHolder]), a themes collection its themes and their products ([CollectionOrDateViewHolder]), a
     * recommended block its tiles ([TileWidgetViewHolder]), the delivery block its address and ways ([DeliveryBlockViewHolder]), a family
     * invitation block its invitation ([InvitationViewHolder]), whose
     * actions go to [feedActions]; any other its title.
     */
    class FeedAdapter(
        private val onOpen: (WidgetNetworkData) -> Unit,
        private val feedActions: EventHandler,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var items: List<Any> = emptyList()

        fun submitList(widgets: List<Any>) {
            items = widgets
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun getItemViewType(position: Int): Int = when (val item = items[position]) {
            is WidgetNetworkData -> 0
            is PromoBannerUiModel -> 2
            is SpecialCollectionsWidgetUiModel -> 3
            is PopularCategoriesBlockUiModel -> 4
            is AuthBlockUiModel -> 5
            is SearchWidgetUiModel -> 6
            is CustomWidgetUiModel -> 7
            is LastOrderWidgetUiModel -> 8
            is AnniversaryWidgetUiModel -> 9
            is StampsWidgetUiModel -> 10
            is QuestLoyaltyWidgetUiModel -> if (item.widgetUiModel is SubscribedDetails) 11 else 12
            is ThemesCollectionWidgetUiModel -> 13
            is TileWidgetUiModel -> 14
            is DeliveryBlockWidgetUiModel -> 15
            is InvitationWidgetUiModel -> 16
            else -> 1
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
            1 -> StoriesWidgetViewHolder(parent, feedActions)
            // The impressions' banner info is the banner's position.
            2 -> BannersBlockViewHolder(parent, feedActions, BannerInfoMapper { it })
            3 -> SpecialCollectionsWidgetViewHolder(parent, feedActions)
            4 -> PopularCategoriesViewHolder(parent, EventProcessor(feedActions::handle))
            5 -> AuthorizeViewHolder(parent, feedActions)
            6 -> SearchWidgetViewHolder(parent, EventProcessor(feedActions::handle))
            7 -> MainFeedRouletteViewHolder(parent, EventProcessor(feedActions::handle))
            8 -> LastOrderViewHolder(parent, feedActions)
            9 -> AnniversaryWidgetViewHolder(parent, feedActions)
            10 -> StampsWidgetViewHolder(parent, feedActions)
            11 -> LoyaltyQuestSubscribedViewHolder(parent, feedActions)
            12 -> QuestUnsubscribedViewHolder(parent, EventProcessor(feedActions::handle))
            13 -> CollectionOrDateViewHolder(parent, feedActions, feedActions)
            // A tile's tap is the feed's RecommendedCategoryClicked (the out FeedAdapter's TILE mapper).
            14 -> TileWidgetViewHolder(parent, CarouselActionHandler(feedActions) { (it as? ReloadEvent)?.let { event -> RecommendedCategoryClicked(event.item) } })
            15 -> DeliveryBlockViewHolder(parent, feedActions)
            16 -> InvitationViewHolder(parent, feedActions)
            else -> object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_feed_block, parent, false),
            ) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            if (holder is BaseViewHolder) return holder.bind(null, item)
            (holder.itemView as TextView).text = title(item as WidgetNetworkData)
            holder.itemView.setOnClickListener { onOpen(items[holder.bindingAdapterPosition] as WidgetNetworkData) }
        }

        private fun title(widget: WidgetNetworkData): String? = when (widget) {
            is WidgetNetworkData.StoriesWidgetNetworkData -> widget.title
            is WidgetNetworkData.FAQStoriesWidgetNetworkData -> widget.title
            is WidgetNetworkData.SpecialCollectionsWidgetNetworkData -> widget.title
            is WidgetNetworkData.SpecialProductsWidgetNetworkData -> widget.title
            is WidgetNetworkData.StampsWidgetNetworkData -> widget.title
            is WidgetNetworkData.ConnectionWidgetNetworkData -> widget.title
            is WidgetNetworkData.RecommendedWidgetNetworkData -> widget.title
            is WidgetNetworkData.ThemesCollectionWidgetNetworkData -> widget.title
            is WidgetNetworkData.PopularCategoriesWidgetNetworkData -> widget.title
            is WidgetNetworkData.EcomLoyaltySubscribedWidgetNetworkData -> widget.title
            is WidgetNetworkData.EcomLoyaltyUnsubscribedWidgetNetworkData -> widget.title
            is WidgetNetworkData.HelpWidgetNetworkData -> widget.text
            is WidgetNetworkData.AuthorizationWidgetNetworkData -> widget.message
            else -> null
        }
    }
}
