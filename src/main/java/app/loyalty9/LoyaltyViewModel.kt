/*
 * Drives the loyalty feed screen by keeping one LoyaltyFeedFragmentState in a ReducerStore and
 * changing it only through copy-based reducers passed to addListener. loadData starts the Rx
 * subscriptions: the feed, card and theme streams each write their own slice of the state, and the
 * others hand values to helper objects or only report errors. Those subscriptions live in
 * loadDisposables, which every loadData call clears first, so refresh can reset the sections to
 * loading and subscribe again without stacking streams. UI events come in through handle and turn
 * into navigation, analytics tracking, a refresh or a call to the card or status-item delegates.
 * Effects passed to register leave through effectRouter, whose stream getComponent exposes.
 */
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
import app.deeplink.ModelMappersKt
import app.delivery.DeliveryTypeInfoProvider
import app.effects2.ErrorHandler
import app.error3.Logger2
import app.events2.Action2
import app.events2.CombinedHandler
import app.events2.EventHandler
import widgets.feed.LoyaltyFeedWidgetMapper
import app.levelcard.mapping.FamilyMemberItemMapper
import loyalty.levels2.LoyaltyLevelMapper
import app.loyalty.LoyaltyStateSource
import app.loyalty.model.BonusesItemUiModel
import app.loyalty.model.InstantPayItemUiModel
import app.loyalty.model.StampsItemUiModel
import loyalty.screens.factories.CardsScreen
import loyalty.screens.factories.FriendshipScreen
import levelcard.OnCardClicked
import ru.av.feature.bravovan.screens.feed.LoyaltyFeedAction
import app.model2.FriendshipScreenArguments
import app.loyalty.usecase.LoyaltyFeedUseCase
import app.loyalty.usecase.ObserveLoyaltyLevelsUseCase
import app.loyalty.usecase.ReloadLoyaltyLevelsUseCase
import app.loyalty6.LoyaltyStatusItemClicked
import app.loyaltycard.GuestCard
import app.loyaltycard.LoadingCard
import app.loyaltycard.LoyaltyCardUiModel
import app.loyaltycard.actions.EmptyAction
import app.loyaltycard.actions.LoyaltyCardAction
import ui.item.ItemClicked
import app.loyaltycard.actions.LoyaltyCardUpdateEvent
import app.loyaltycard.actions.EventPayload
import app.model2.CardsFragmentArguments
import app.model2.CardsFragmentRoot
import app.model2.CouponDetailsScreenArguments
import app.model2.FavoriteProductAnalytics
import app.model2.OffersScreenArguments
import app.model2.OffersTab
import app.model2.Promo
import app.model2.RouletteHostScreenArguments
import app.model2.StampProgramScreenArguments
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import app.screen.MessageScreenArguments
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.nav.BaseViewModel
import app.navigation2.BottomSheet
import app.navigation2.Navigation
import app.navigation2.RootNavigation
import app.navigation4.ScreenRoute
import app.product.effects.ProductEffectRouter
import profile4.ProfileConfigProvider
import profile4.ProfileRepositoryHolder
import points.LoyaltyLevelToLevelCardUiModelMapper
import mapping.ComponentMapper
import rewards.model.RewardWrapper
import roulette.screens2.RouletteHostScreen
import app.screen.args.DeliveryTypesHostScreenArguments
import app.screen.coupon.CouponDetailsScreen
import app.screen.provider.ScreenProvider
import app.settings7.NoArgThemeAction
import app.extensions.navigate
import app.settings3.Marker
import app.norsanix.navigation.StampProgramScreen
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.delivery5.EmptyDeliveryData
import app.rx.applySchedulers
import app.pickup.UserProfileRepository
import helpers.NavigationHelper
import kotlin.jvm.internal.Ref
import ru.av.vkusomania.R

class LoyaltyViewModel(
    val context: Context,
    savedStateHandle: SavedStateHandle,
    val navController: Marker,
    val screenProvider: ScreenProvider,
    val loyaltyFeedUseCase: LoyaltyFeedUseCase,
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
    val loyaltyFeedMapper: LoyaltyFeedWidgetMapper,
    val punchCardUiModelMapper: PunchCardUiModelMapper,
    val punchComparisonUiModelMapper: ComponentMapper,
    val bonusAccountToLoyaltyCardMapper: LoyaltyCardMapper,
    val selectedDeliveryToDeliveryMethodViewStateMapper: DeliveryTimeFormatter,
    val errorHandler: ErrorHandler,
    val loyaltyCardActionProcessorDelegate: CombinedHandler,
    val loyaltyStatusItemClickProcessorDelegate: CombinedHandler,
    val levelCardMapper: FamilyMemberItemMapper,
    val cardOpenEventMapper: ModelMappersKt,
    val loyaltyLevelToLevelCardUiModelMapper: LoyaltyLevelToLevelCardUiModelMapper,
    val authStateUseCase: ProfileProvider,
) : BaseViewModel(), EventHandler, Registrar<Effect>,
    LifecycleHolder<LoyaltyFeedFragmentState> {
    // Effects from register are collected here, and getComponent returns this router's effect
    // stream to the screen.
    val effectRouter = ProductEffectRouter()
    // The initial state shows the card, feed and level bar as loading and holds no delivery data
    // until the delivery stream maps its first value.
    val store =
        ReducerStore(
            LoyaltyFeedFragmentState(
                -15577297, EmptyDeliveryData, LoadingCard(), LoyaltyFeedState.Loading, LevelProgressBarState.Loading,
            ),
        )
    // Adding the composite to actionDispatcher() ties its lifetime to the view model's other
    // subscriptions. In RxJava, clear() disposes the contents but leaves the composite usable,
    // which is what loadData relies on.
    private val loadDisposables = CompositeDisposable().also { it.addTo(actionDispatcher()) }

    init {
        // loadData runs once at construction. Later reloads come only from refresh.
        loadData()
        // Reacts only to auth state changes after the current one
        val authChanges = authStateUseCase.getProfile().skip(1)
        // Each later auth change resets the screen and resubscribes all load streams through
        // refresh.
        addAction(authChanges.applySchedulers().subscribe { refresh() })
        addAction(loyaltyCardActionProcessorDelegate)
    }

    override fun addListener(reducer: (LoyaltyFeedFragmentState) -> LoyaltyFeedFragmentState) {
        store.addListener(reducer)
    }

    override fun register(effect: Effect) {
        effectRouter.register(effect)
    }

    override fun removeListener(block: (LoyaltyFeedFragmentState) -> Unit) {
        store.removeListener(block)
    }

    override fun getComponent(): EffectFlow {
        return effectRouter.effects()
    }

    // The unchecked cast throws ClassCastException for any Action2 that is not a LoyaltyFeedEvent.
    // Feed events without a branch fall through to else and are ignored.
    override fun handle(event: Action2) {
        when (val action = event as LoyaltyFeedEvent) {
            is OnOffersAllClick -> {
                // The all-offers and active-offers clicks open the same offers screen and differ
                // only in the tab they pass.
                navController.navigate(
                    screenProvider.createLoyaltyScreen(OffersScreenArguments(OffersTab.ALL)),
                    Navigation(),
                    false,
                )
            }
            is OnOffersActiveClick -> {
                navController.navigate(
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
                openPromo(action.charityWidget.id)
            }
            is OnCouponItemClick -> {
                // Coupon details open as a swipeable bottom sheet, not as a pushed screen.
                navController.navigate(
                    CouponDetailsScreen(CouponDetailsScreenArguments(action.couponId)),
                    BottomSheet(hasSwiper = true),
                    false,
                )
            }
            is OnStampProgramClick -> {
                navController.navigate(
                    StampProgramScreen(StampProgramScreenArguments(action.promoId)),
                    Navigation(),
                    false,
                )
            }
            is LoyaltyCardViewAction -> {
                // Card actions are split four ways. A status-item payload is tracked and sent to
                // the status delegate, EmptyAction is dropped, an update event opens the card, and
                // everything else goes to the card delegate.
                val cardAction = action.action
                if (cardAction is EventPayload) {
                    val item = cardAction.item
                    // Only bonuses, instant-pay and stamps items are tracked, each with its own
                    // code. Items of any other type still reach the status delegate, just without
                    // tracking.
                    if (item is BonusesItemUiModel) {
                        ImageLoader2.trackEvent(CardState(EventScreen.LOYALTY_CARD.screenName, 19))
                    } else if (item is InstantPayItemUiModel) {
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
            // Opens the delivery-types screen as a bottom sheet that the user can cancel or swipe
            // away.
            EmptyReviewsUiModel.DELIVERY -> {
                navController.navigate(
                    screenProvider.createOrderTrackingScreen(DeliveryTypesHostScreenArguments()),
                    BottomSheet(isCancelable = true, hasSwiper = true),
                    false,
                )
            }
            is OnLoyaltyWidgetClick -> {
                NavigationHelper.openLink(navController, action.deepLink)
            }
            is OnQuestWidgetClick -> {
                navController.navigate(
                    screenProvider.createPromoScreen(Promo(action.questId, true)),
                    Navigation(),
                    false,
                )
            }
            is OnRouletteWidgetClick -> {
                // The roulette uses RootNavigation, unlike most feed destinations, which use
                // Navigation.
                navController.navigate(
                    RouletteHostScreen(RouletteHostScreenArguments(action.promoId)),
                    RootNavigation(),
                    false,
                )
            }
            EmptyReviewsUiModel.LOYALTY_CARD_INFO -> {
                navController.navigate(
                    screenProvider.createScreenAnalyticsScreen("LoyaltyCard"),
                    Navigation(),
                    false,
                )
            }
            is OpenCardSettings -> {
                openCard(action.model)
            }
            // A level card of the tab's level bar tapped (the merged BindingFactory's kind 20): that level's click.
            is LoyaltyFeedAction.LevelProgressBar -> (action.action as? OnCardClicked)?.let { handle(OnLoyaltyLevelClick(it.uiModel)) }
            // The header's card: its own actions are the card view's, a tap on it opens the card shown.
            is LoyaltyFeedAction.LoyaltyCard -> when (val cardAction = action.action) {
                // A status item tapped (the merged BindingFactory's kind 15: the item as the card's payload).
                is ItemClicked -> handle(LoyaltyCardViewAction(EventPayload(cardAction.itemUiModel)))
                is LoyaltyCardAction -> handle(LoyaltyCardViewAction(cardAction))
                else -> Unit
            }
            // removeListener is used here to read the current state and open whichever card it
            // holds at that moment, so a LoadingCard leads to tracking only, with no navigation.
            LoyaltyFeedAction.LoyaltyCardClick -> removeListener { openCard(it.loyaltyCardUiModel) }
            // The error stub's button loads the tab again.
            is LoyaltyFeedAction.BraveLin -> refresh()
            // The header's buttons open the profile and the settings (the screen provider's keys of those names).
            LoyaltyFeedAction.ProfileClick -> navController.navigate(screenProvider.createProfileScreen(), Navigation(), false)
            LoyaltyFeedAction.SettingsClick -> navController.navigate(screenProvider.createSettingsScreen(), Navigation(), false)
            // The header's notifications button: the app's notification settings, the one notifications screen the tree opens
            // (the settings screen's notifications row posts the same effect).
            LoyaltyFeedAction.NotificationsClick -> register(NoArgThemeAction.OPEN_NOTIFICATION_SETTINGS)
            is OnLoyaltyLevelClick -> {
                val level = action.levelUiModel
                // The auth check goes through addAction rather than loadDisposables, so a refresh
                // running at the same time does not cancel it.
                addAction(
                    NavigationHelper.applySchedulers(checkAuthStateUseCase()).subscribeBy(onSuccess = { signedIn ->
                        // A guest goes to sign-in; a signed-in user sees the levels and their privileges from this one.
                        if (!signedIn) {
                            event2Mapper()
                        } else {
                            navController.navigate(FriendshipScreen(FriendshipScreenArguments(level.header)), Navigation(), false)
                        }
                    }),
                )
            }
            is OnBonusSpendClick -> {
                // A null or empty deep link does nothing. For example, "" fails isNotEmpty, so
                // link is null and the branch is skipped.
                val link = action.deepLink?.takeIf { it.isNotEmpty() }
                if (link != null) {
                    // firstOrError takes only the current profile, so a later sign-in does not
                    // open the link on its own. The user has to tap again.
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
        // Disposes the previous load subscriptions so that repeated calls from refresh replace the
        // streams instead of running them twice.
        loadDisposables.clear()
        val logger = Logger2
        // The bonus account fetch is only started here, with just an error handler. Its value
        // reaches the screen through the other streams, not through this subscription.
        loadDisposables.add(
            NavigationHelper.applySchedulers((fetchBonusAccountUseCase.repository as app.bonus4.BonusRepository).getBonusAccount())
                .subscribeBy(onError = LoyaltyFeedErrorFunction(logger, 0)),
        )
        // The feed loads again on each refresh trigger and each auth change, and its blocks are
        // mapped to the feed's widgets.
        val feedUseCase = loyaltyFeedUseCase
        val promoRepository = feedUseCase.promoRepository as loyaltyfeeddata.LoyaltyFeedRepositoryImpl
        // combineLatest emits only after both the promo details and the auth state have emitted
        // once, and then again whenever either one changes. The emitted values are discarded
        // because the stream serves only as a reload trigger.
        val feedTrigger = Flowable.combineLatest(promoRepository.details, (feedUseCase.authRepository as authdata.AuthRepositoryImpl).authState) { _, _ -> Unit }
        // switchMapSingle drops a load still in flight when a newer trigger arrives, so only the
        // latest load's widgets reach the state.
        val feed = feedTrigger.switchMapSingle { promoRepository.loadLoyaltyFeed() }
        val list = NavigationHelper.applySchedulers(feed).map { loyaltyFeedMapper.map(it) }
        // An error ends this stream in RxJava, so after the error state is shown the feed stops
        // reacting to triggers until loadData runs again, through a refresh or the error stub's
        // button.
        list.subscribe(
            { widgets -> addListener { it.copy(loyaltyFeedState = WidgetList(widgets)) } },
            { error ->
                Logger2.error(error)
                addListener { it.copy(loyaltyFeedState = LoyaltyErrorState(R.string.error_stub_view_title_connection_error, R.string.error_stub_view_message_connection_error, R.drawable.ic_64_wi_fi_off, R.string.error_stub_view_action_text_default)) }
            },
        ).addTo(loadDisposables)
        // ignoreElement keeps only completion or error from the profile stream. The subscription
        // below reports errors and uses no values.
        val pointsSync = (fetchUserPointsUseCase.profileRepository as UserProfileRepository).observeUserProfile().ignoreElement()
        loadDisposables.add(NavigationHelper.applySchedulers(pointsSync).subscribeBy(onError = LoyaltyFeedErrorFunction(logger, 3)))
        // Each delivery info value is mapped to the header's delivery method before it is
        // delivered to this view model.
        val deliveryStates = observeSelectedDeliveryTypeUseCase.getDeliveryInfo().map { selectedDeliveryToDeliveryMethodViewStateMapper.mapDeliveryTime(it) }
        loadDisposables.add(
            NavigationHelper.applySchedulers(deliveryStates)
                .subscribeBy(onError = LoyaltyFeedErrorFunction(logger, 2), onNext = LoyaltyFeedErrorFunction(this, 1)),
        )
        // The card stays a LoadingCard until the points, the loyalty state and the dynamic barcode
        // have each emitted once. After that, any change among the three rebuilds the card from
        // the latest values.
        val loyaltyCard = Flowable.combineLatest(
            getUserPointsUseCase.getConfig(),
            getLoyaltyDataUseCase.observeLoyaltyState(),
            observeDynamicBarcodeUseCase.dynamicBarcode,
        ) { points, state, barcode -> bonusAccountToLoyaltyCardMapper.mapLoyaltyCard(points, state, barcode) }
        NavigationHelper.applySchedulers(loyaltyCard)
            .subscribe({ card -> addListener { it.copy(loyaltyCardUiModel = card) } }, Logger2::error)
            .addTo(loadDisposables)
        // The theme stream updates only themeColor, so a refresh, which does not touch that field,
        // keeps the last colour.
        loadDisposables.add(
            NavigationHelper.applySchedulers(getUserThemeUseCase.observeLevels())
                .subscribe({ theme -> addListener { it.copy(themeColor = theme.themeColor) } }, Logger2::error),
        )
        // Levels load again for each profile change; the source boxes them (no levels: an empty list).
        val levels = authStateUseCase.getProfile().flatMap { observeLoyaltyLevelsUseCase().map { it.value.orEmpty() } }
        loadDisposables.add(
            NavigationHelper.applySchedulers(levels)
                .subscribeBy(onError = Logger2::error, onNext = LevelsChangeHandler(this, 1)),
        )
    }

    override fun getLifecycle(): LiveData<LoyaltyFeedFragmentState> {
        return store.getLifecycle()
    }

    // Tracks the banner click with the punch card's name and completed steps when a punch card is
    // present, and with a generic code otherwise. It then checks auth before acting.
    fun showBanner(event: OnPunchCardWidgetClick) {
        val punchCard = event.punchCard
        if (punchCard != null) {
            val string = context.getString(R.string.banner_loyalty)
            ImageLoader2.trackEvent(
                RewardWrapper(string, punchCard.name, punchCard.stepsCompleted, 10),
            )
        } else {
            val string = context.getString(R.string.banner_loyalty)
            ImageLoader2.trackEvent(RewardWrapper(string, 11, 0))
        }
        // The auth result goes to one ResultConsumer for success and another for error. Both
        // receive this view model and the original event, told apart by the last argument.
        addAction(
            NavigationHelper.applySchedulers(checkAuthStateUseCase())
                .subscribe(ResultConsumer(this, event, 0), ResultConsumer(this, event, 1)),
        )
    }

    // Tracking happens for every card the mapper returns an event for, including a LoadingCard.
    // Navigation is skipped for a LoadingCard because there is nothing to open yet.
    fun openCard(card: LoyaltyCardUiModel) {
        cardOpenEventMapper.map(card, EventScreen.LOYALTY_CARD.screenName)?.let { openEvent ->
            ImageLoader2.trackEvent(openEvent)
        }
        if (card !is LoadingCard) {
            // A guest card sends the user to the auth screen on root navigation, the same
            // destination as event2Mapper. Any other loaded card opens the cards screen rooted at
            // the loyalty section.
            if (card is GuestCard) {
                ImageLoader2.trackEvent(ScreenRoute("Loyalty"))
                navController.navigate(screenProvider.createAuthScreen(), RootNavigation(), false)
            } else {
                navController.navigate(
                    CardsScreen(CardsFragmentArguments(CardsFragmentRoot.LOYALTY)),
                    Navigation(),
                    false,
                )
            }
        }
    }

    fun openPromo(promoId: String) {
        // The ref is filled by CardsLevelsMapper from the current state, and the value is read
        // right after the call. If nothing is stored, no entry point is recorded and the promo
        // still opens.
        val objectRef = Ref.ObjectRef<FavoriteProductAnalytics?>()
        removeListener(CardsLevelsMapper(promoId, objectRef, this))
        val favoriteProduct = objectRef.element
        if (favoriteProduct != null) {
            // The favorite product is recorded as the analytics entry point before the promo
            // screen opens, so that screen's events can see it.
            AnalyticsFieldStore.put(AnalyticsEvent.FAVORITE_PRODUCT_ENTRY_POINT, favoriteProduct, true)
        }
        navController.navigate(
            screenProvider.createPromoScreen(Promo(promoId, false)),
            BottomSheet(hasSwiper = true),
            false,
        )
    }

    // Resets the card, feed and level bar to loading while keeping themeColor and delivery data.
    // It then resubscribes every load stream and starts a level sync.
    fun refresh() {
        addListener { it.copy(loyaltyCardUiModel = LoadingCard(), loyaltyFeedState = LoyaltyFeedState.Loading, levelProgressBarState = LevelProgressBarState.Loading) }
        loadData()
        // The level sync goes through addAction, not loadDisposables, so the next loadData does
        // not cancel it, and each refresh adds one more sync subscription.
        addAction(
            NavigationHelper.applySchedulers(reloadLoyaltyLevelsUseCase.loyaltyRepository.syncLoyaltyLevels())
                .subscribeBy(onError = LoyaltyFeedErrorFunction(Logger2, 4)),
        )
    }

    fun event2Mapper() {
        navController.navigate(screenProvider.createAuthScreen(), RootNavigation(), false)
    }
}
