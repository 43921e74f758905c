package app.loyalty9

import androidx.lifecycle.LiveData
import android.content.Context
import analytics.ImageLoader2
import analytics.params2.ScreenName
import androidx.lifecycle.SavedStateHandle
import app.analytics.EventScreen
import analytics3.AnalyticsEvent
import analytics3.AnalyticsFieldStore
import auth2.ProfileProvider
import auth2.SessionProvider
import app.barcode.BarcodeViewModel
import app.bonus.FetchBonusAccountUseCase
import app.card.CardState
import app.cart.ui2.DeliveryTimeFormatter
import app.common.html.HtmlNodeVisitor
import app.deeplink.ModelMappersKt
import app.delivery.DeliveryTypeInfoProvider
import app.effects2.ErrorHandler
import app.error3.Logger2
import app.events2.Action2
import app.events2.CombinedHandler
import app.events2.EventHandler
import app.feed.BorderDecoration
import app.levelcard.mapping.FamilyMemberItemMapper
import loyalty.levels2.LoyaltyLevelMapper
import app.loyalty.LoyaltyStateSource
import app.loyalty.model.BonusesItemUiModel
import app.loyalty.model.ZenreToItemUiModel
import app.loyalty.model.StampsItemUiModel
import loyalty.screens.factories.CardsScreen
import app.loyalty.usecase.BravoVanUseCase
import app.loyalty.usecase.ObserveLoyaltyLevelsUseCase
import app.loyalty.usecase.ReloadLoyaltyLevelsUseCase
import app.loyalty6.LoyaltyStatusItemClicked
import app.loyaltycard.GuestCard
import app.loyaltycard.LoadingCard
import app.loyaltycard.LoyaltyCardUiModel
import app.common.EmptyAction
import app.loyaltycard.actions.LoyaltyCardUpdateEvent
import app.loyaltycard.actions.StatusItemClick
import app.mapping.ResultMapper
import app.model2.CardsFragmentArguments
import app.model2.CardsFragmentRoot
import app.model2.CouponDetailsScreenArguments
import app.model2.FavoriteProductAnalytics
import app.model2.OffersScreenArguments
import app.model2.OffersTab
import app.model2.Promo
import app.model2.DalveBexScreenArguments
import app.model2.NorsaNixScreenArguments
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import app.lambdas2.DispatchLambda
import app.nav.BaseViewModel
import app.navigation2.BottomSheet
import app.navigation2.Navigation
import app.navigation2.RootNavigation
import app.navigation4.ScreenRoute
import app.product.effects.ProductEffectRouter
import profile4.ProfileConfigProvider
import profile4.ProfileRepositoryHolder
import profile4.ResourceMapper
import mapping.ComponentMapper
import rewards.model.RewardWrapper
import roulette.screens2.DalveBexScreen
import app.screen.args.DeliveryTypesHostScreenArguments
import app.screen.coupon.CouponDetailsScreen
import app.screen.provider.ScreenProvider
import app.navigation2.AppRouter
import app.norsanix.navigation.NorsaNixScreen
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.delivery5.EmptyDeliveryData
import app.rx.applySchedulers
import helpers.NavigationHelper
import kotlin.jvm.internal.Ref
import ru.av.vkusomania.R

class LoyaltyViewModel(
    val context: Context,
    savedStateHandle: SavedStateHandle,
    val navController: AppRouter,
    val screenProvider: ScreenProvider,
    val bravoVanUseCase: BravoVanUseCase,
    val checkAuthStateUseCase: SessionProvider,
    val getLoyaltyDataUseCase: LoyaltyStateSource,
    val observeSelectedDeliveryTypeUseCase: DeliveryTypeInfoProvider,
    val getUserThemeUseCase: LoyaltyLevelMapper,
    val fetchBonusAccountUseCase: FetchBonusAccountUseCase,
    val getUserPointsUseCase: ProfileConfigProvider,
    val fetchUserPointsUseCase: ProfileRepositoryHolder,
    val observeDynamicBarcodeUseCase: BarcodeViewModel,
    val observeLoyaltyLevelsUseCase: ObserveLoyaltyLevelsUseCase,
    val reloadLoyaltyLevelsUseCase: ReloadLoyaltyLevelsUseCase,
    val bravoVanMapper: BorderDecoration,
    val punchCardUiModelMapper: ResultMapper,
    val punchComparisonUiModelMapper: ComponentMapper,
    val bonusAccountToLoyaltyCardMapper: HtmlNodeVisitor,
    val selectedDeliveryToDeliveryMethodViewStateMapper: DeliveryTimeFormatter,
    val errorHandler: ErrorHandler,
    val loyaltyCardActionProcessorDelegate: CombinedHandler,
    val loyaltyStatusItemClickProcessorDelegate: CombinedHandler,
    val levelCardMapper: FamilyMemberItemMapper,
    val cardOpenEventMapper: ModelMappersKt,
    val loyaltyLevelToLevelCardUiModelMapper: ResourceMapper,
    val authStateUseCase: ProfileProvider,
) : BaseViewModel(), EventHandler, Registrar<Effect>,
    LifecycleHolder<BravoVanFragmentState> {
    val effectRouter = ProductEffectRouter()
    /**
     * The store starts with a loading card, the initial feed and empty delivery data. It keeps
     * them until the streams started in loadData emit.
     */
    val store =
        ReducerStore(
            BravoVanFragmentState(
                -15577297, EmptyDeliveryData, LoadingCard(), BravoVanState.Loading, LevelProgressBarState.Loading,
            ),
        )

    init {
        // loadData runs before the auth subscription, so the first screen load does not wait on an
        // auth change.
        loadData()
        // Reacts only to auth state changes after the current one
        val authChanges = authStateUseCase.getProfile().skip(1)
        addAction(authChanges.applySchedulers().subscribe { refresh() })
    }

    override fun addListener(reducer: (BravoVanFragmentState) -> BravoVanFragmentState) {
        store.addListener(reducer)
    }

    override fun register(effect: Effect) {
        effectRouter.register(effect)
    }

    override fun removeListener(block: (BravoVanFragmentState) -> Unit) {
        store.removeListener(block)
    }

    override fun getComponent(): EffectFlow {
        return effectRouter.effects()
    }

    override fun handle(event: Action2) {
        // Any Action2 that is not a BravoVanEvent makes this cast throw. Feed events with no
        // branch below reach else and are ignored.
        when (val action = event as BravoVanEvent) {
            is OnOffersAllClick -> {
                navController.launch(
                    screenProvider.createLoyaltyScreen(OffersScreenArguments(OffersTab.ALL)),
                    Navigation(),
                    false,
                )
            }
            is OnOffersActiveClick -> {
                navController.launch(
                    screenProvider.createLoyaltyScreen(OffersScreenArguments(OffersTab.ACTIVE)),
                    Navigation(),
                    false,
                )
            }
            is OnPromoItemClick -> {
                openPromo(action.promoId)
            }
            is OnPunchCardWidgetClick -> {
                showBanner(action)
            }
            is OnRefreshClick -> {
                refresh()
            }
            is OnCharityWidgetClick -> {
                openPromo(action.widget.promo.id)
            }
            is OnCouponItemClick -> {
                // Coupon details open as a bottom sheet, while stamp details use regular
                // navigation.
                navController.launch(
                    CouponDetailsScreen(CouponDetailsScreenArguments(action.couponId)),
                    BottomSheet(hasSwiper = true),
                    false,
                )
            }
            is OnNorsaNixClick -> {
                navController.launch(
                    NorsaNixScreen(NorsaNixScreenArguments(action.stampId)),
                    Navigation(),
                    false,
                )
            }
            is LoyaltyCardViewAction -> {
                val cardAction = action.action
                // Status item clicks are tracked by item type and then always forwarded to the
                // status-item delegate, even when the item matches none of the three types.
                if (cardAction is StatusItemClick) {
                    val item = cardAction.item
                    if (item is BonusesItemUiModel) {
                        ImageLoader2.trackEvent(CardState(EventScreen.LOYALTY_CARD.screenName, 19))
                    } else if (item is ZenreToItemUiModel) {
                        ImageLoader2.trackEvent(RewardWrapper(EventScreen.LOYALTY_CARD.screenName, 18, 0))
                    } else if (item is StampsItemUiModel) {
                        ImageLoader2.trackEvent(RewardWrapper(EventScreen.LOYALTY_CARD.screenName, 0, 0))
                    }
                    loyaltyStatusItemClickProcessorDelegate.handle(LoyaltyStatusItemClicked(item))
                } else if (cardAction != EmptyAction) {
                    if (cardAction is LoyaltyCardUpdateEvent) {
                        openCard(cardAction.card)
                    } else {
                        loyaltyCardActionProcessorDelegate.handle(cardAction)
                    }
                }
            }
            EmptyReviewsUiModel.DELIVERY -> {
                navController.launch(
                    screenProvider.createOrderTrackingScreen(DeliveryTypesHostScreenArguments()),
                    BottomSheet(isCancelable = true, hasSwiper = true),
                    false,
                )
            }
            is OnLoyaltyWidgetClick -> {
                NavigationHelper.openLink(navController, action.link)
            }
            is OnQuestWidgetClick -> {
                navController.launch(
                    screenProvider.createZallaVexScreen(Promo(action.promoId, true)),
                    Navigation(),
                    false,
                )
            }
            is OnRouletteWidgetClick -> {
                // Roulette is opened through root navigation rather than the nested navigation
                // used by the other widgets.
                navController.launch(
                    DalveBexScreen(DalveBexScreenArguments(action.rouletteId)),
                    RootNavigation(),
                    false,
                )
            }
            EmptyReviewsUiModel.LOYALTY_CARD_INFO -> {
                navController.launch(
                    screenProvider.infoScreen("LoyaltyCard"),
                    Navigation(),
                    false,
                )
            }
            is OpenCardSettings -> {
                openCard(action.card)
            }
            is OnLoyaltyLevelClick -> {
                val level = action.level
                // The level click is handled only after the current session is read, so the result
                // depends on auth state at click time.
                addAction(
                    uh.h_2.h(
                        NavigationHelper.applySchedulers(checkAuthStateUseCase.getSession()),
                        null,
                        DispatchLambda(3, this, level),
                        1,
                    ),
                )
            }
            is OnObbeVoClick -> {
                // A null or empty link does nothing. A non-empty one is acted on only after the
                // profile source yields a value.
                val link = action.link?.takeIf { it.isNotEmpty() }
                if (link != null) {
                    val firstProfile = authStateUseCase.getProfile().firstOrError()
                    addAction(
                        firstProfile.applySchedulers().subscribe { profile ->
                            if (profile.isAuthorized) NavigationHelper.openLink(navController, link) else event2Mapper()
                        },
                    )
                }
            }
            else -> Unit
        }
    }

    fun loadData() {
        val logger = Logger2
        addAction(
            uh.h_2.h(
                NavigationHelper.applySchedulers(fetchBonusAccountUseCase.bonusRepository.fetchBonusAccount()),
                ActionSink(logger, 0),
                null,
                2,
            ),
        )
        val feedUseCase = bravoVanUseCase
        val feedTrigger = jb.b_2.j(feedUseCase.promoRepository.refreshTrigger, feedUseCase.authRepository.authState)
        val feed = mh.k_2(feedTrigger, SwitchFunction(feedUseCase, 10))
        val list = kh.e0_2(NavigationHelper.applySchedulers(feed), DispatchingMapper(bravoVanMapper, 2), 1)
        val completeAction = b5.e1_2.k
        jb.a_2.f(list.O(ClientSource(this, 0), ClientSource(this, 1), completeAction), disposables())
        // The points sync runs as a one-shot completable; its errors go to the logger sink.
        val pointsSync = fetchUserPointsUseCase.pointsRepository.fetchPoints().m()
        addAction(uh.h_2.d(NavigationHelper.applySchedulers(pointsSync), ActionSink(logger, 3), uh.h_2.c))
        // Each delivery info value is mapped through ContextProvider before it is delivered to
        // this view model.
        val deliveryStates = kh.e0_2(observeSelectedDeliveryTypeUseCase.getDeliveryInfo(), ContextProvider(this, 0), 1)
        addAction(
            uh.h_2.i(NavigationHelper.applySchedulers(deliveryStates), ActionSink(logger, 2), ActionSink(this, 1), 2),
        )
        // The card view is built from three streams: user points, loyalty state and the dynamic
        // barcode.
        val loyaltyCard = bh.e_2.f(
            getUserPointsUseCase.observeUserPoints(),
            getLoyaltyDataUseCase.observeLoyaltyState(),
            observeDynamicBarcodeUseCase.dynamicBarcode,
            LoyaltyCardCombiner(this, 4),
        )
        jb.a_2.f(
            NavigationHelper.applySchedulers(loyaltyCard).O(ClientSource(this, 2), OnErrorConsumer(1), completeAction),
            disposables(),
        )
        addAction(
            NavigationHelper.applySchedulers(getUserThemeUseCase.observeLevels())
                .O(ClientSource(this, 3), OnErrorConsumer(2), completeAction),
        )
        // The same buffer size is passed for both buffer arguments of this mapping.
        val bufferSize = bh.e_2.a
        val levels = authStateUseCase.getProfile().y(ContextProvider(this, 2), false, bufferSize, bufferSize)
        addAction(
            uh.h_2.i(
                NavigationHelper.applySchedulers(levels),
                OfferChangeHandler.onErrorLogger,
                AuthStateConsumer(this, 1),
                2,
            ),
        )
    }

    /**
     * The lifecycle exposed here is the store's live state, not a separate owner.
     */
    override fun getLifecycle(): LiveData<BravoVanFragmentState> {
        return store.getLifecycle()
    }

    /**
     * With a punch card, its title and progress (as an int) are tracked. Without one, a generic
     * banner event is tracked. In both cases the next step waits on the session check.
     */
    fun showBanner(event: OnPunchCardWidgetClick) {
        val punchCard = event.punchCard
        if (punchCard != null) {
            val string = context.getString(R.string.banner_loyalty)
            ImageLoader2.trackEvent(
                RewardWrapper(string, punchCard.title, NavigationHelper.toIntValue(punchCard.progress), 10),
            )
        } else {
            val string = context.getString(R.string.banner_loyalty)
            ImageLoader2.trackEvent(RewardWrapper(string, 11, 0))
        }
        addAction(
            NavigationHelper.applySchedulers(checkAuthStateUseCase.getSession())
                .k(WidgetCallback(this, event, 0), WidgetCallback(this, event, 1)),
        )
    }

    /**
     * The open event is tracked for every card the mapper can map, including a loading card, even
     * though a loading card leads nowhere.
     */
    fun openCard(card: LoyaltyCardUiModel) {
        cardOpenEventMapper.map(card, EventScreen.LOYALTY_CARD.screenName)?.let { openEvent ->
            ImageLoader2.trackEvent(openEvent)
        }
        if (card !is LoadingCard) {
            // A guest card leads to the auth screen at root level. Any other loaded card opens the
            // cards screen on its loyalty root.
            if (card is GuestCard) {
                ImageLoader2.trackEvent(ScreenRoute("Loyalty"))
                navController.launch(screenProvider.createAuthScreen(), RootNavigation(), false)
            } else {
                navController.launch(
                    CardsScreen(CardsFragmentArguments(CardsFragmentRoot.LOYALTY)),
                    Navigation(),
                    false,
                )
            }
        }
    }

    fun openPromo(promoId: String) {
        // The block passed here may fill objectRef. The entry point is stored only if it did, and
        // before navigation, so the promo screen can read it.
        val objectRef = Ref.ObjectRef<FavoriteProductAnalytics>()
        removeListener(QuestionnairePresenter(promoId, objectRef, this))
        val favoriteProduct = objectRef.element
        if (favoriteProduct != null) {
            AnalyticsFieldStore.put(AnalyticsEvent.FAVORITE_PRODUCT_ENTRY_POINT, favoriteProduct, true)
        }
        navController.launch(
            screenProvider.createZallaVexScreen(Promo(promoId, false)),
            BottomSheet(hasSwiper = true),
            false,
        )
    }

    fun refresh() {
        // The refresh reducer is applied before loadData subscribes again, so the reset state is
        // in place before new data arrives.
        addListener(OfferChangeHandler.refreshReducer)
        loadData()
        // Only refresh resyncs loyalty levels. The initial load just observes them.
        addAction(
            uh.h_2.d(
                NavigationHelper.applySchedulers(reloadLoyaltyLevelsUseCase.loyaltyRepository.syncLoyaltyLevels()),
                ActionSink(Logger2, 4),
                uh.h_2.c,
            ),
        )
    }

    /**
     * This opens the auth screen through root navigation, the same route a guest card takes.
     */
    fun event2Mapper() {
        navController.launch(screenProvider.createAuthScreen(), RootNavigation(), false)
    }
}
