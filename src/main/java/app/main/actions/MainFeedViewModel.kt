/*
 * Drives the main feed screen as an MVI view model. UI actions arrive through dispatch, state
 * changes go to a ViewStateStore as reducers, and one-off effects leave through
 * ProductEffectRouter. Creation runs loadData, which rebuilds the delivery-method, loyalty-card
 * and survey subscriptions inside dataDisposables and resubscribes the throttled home feed.
 * Creation also starts longer-lived streams for the tutorial gate, in-store flag, user theme and
 * highlighted product. The loyalty card's first emission opens one of the three inputs that gate
 * the tutorial request, and the status that request returns is kept for the tutorial's Finished
 * event. Most actions end in navigation, an analytics event, a use-case call whose errors go to
 * errorHandler or ErrorLogger, or a hand-off to a delegate.
 */
package app.main.actions

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.analytics.Analytics
import app.analytics.auth.AuthClickEvent
import app.analytics.event.ClickSection
import app.analytics.event.DeepLinkClickEvent
import app.analytics.feed.StoriesBannerClickEvent
import app.analytics.feed.TutorialCompletedEvent
import app.analytics.feed.TutorialStepEvent
import app.analytics.feed.WidgetShownEvent
import app.analytics.logEvent
import app.analytics.loyalty.LoyaltyCardClickEvent
import app.analytics.loyalty.status.LoyaltyLevelClickEvent
import app.analytics.loyalty.status.LoyaltyStatusClickEvent
import app.analytics.screen.AnalyticsScreen
import auth2.ProfileProvider
import auth2.SessionProvider
import app.barcode.BarcodeViewModel
import app.cart.usecase.CartSnapshotSource
import app.effects2.ErrorHandler
import app.delivery.DeliveryTypeInfoProvider
import app.delivery.block.DeliveryBlockAction
import app.delivery.info.CartRepository
import app.cart.ui2.DeliveryTimeFormatter
import app.delivery9.DeliverySelectionPresenter
import app.delivery.selection.SelectionMode
import app.delivery5.DeliveryMethodViewState
import app.dialog.QuestionnaireArgs
import app.product.effects.ProductEffectRouter
import app.family.usecase.AcceptFamilyInviteUseCase
import app.family.usecase.DeclineFamilyInviteUseCase
import app.features.FeatureKey
import app.features.usecase.IsFeatureToggleEnabledUseCase
import app.feed.events.ObserveLoadMainFeedEventUseCase
import app.feed.reload.ProcessorFactory
import app.feed.usecase.GetHomeFeedUseCase
import app.home.widgets.LastOrderWidgetUiModel
import app.home.widgets.ThemesProductsCollectionUiModel
import app.location.LocationState
import app.location.LocationViewModelDelegate
import app.logging.ErrorLogger
import app.loyaltycard.LoyaltyCardUiModel
import app.loyalty.card.actions.LoyaltyCardAction
import app.common.html.HtmlNodeVisitor
import app.loyalty.status.LoyaltyStatusItem
import app.loyalty6.LoyaltyStatusItemClicked
import app.loyalty.LoyaltyStateSource
import app.main.analytics.FilterValueMapper
import app.main.mappers.ButtonTextProvider
import app.main.mappers.SurveyMapper
import app.mvi.actions.ActionProcessor
import app.mvi.actions.EventHandlerDelegate
import app.mvi.effects.EffectProcessor
import app.mvi.effects.EffectStream
import app.mvi.state.StateProcessor
import app.mvi.state.ViewStateStore
import app.navigation.core.ComposableNavController
import app.navigation.events.LoggerCase
import app.navigation.options.BottomSheetNavOptions
import app.navigation.options.ModalNavOptions
import app.navigation.options.PushNavOptions
import app.orders.OrderStatus
import profile4.ProfileConfigProvider
import app.processor.wrapper.ProcessorWrapper
import app.story.FeedCombiner
import app.productcard2.ProductUiFactory
import orderdetail.ProductSync
import address.Region
import app.location.RegionInfoUseCase
import app.location.RegionsUseCase
import app.screen.args.DeliveryTypesHostScreenArguments
import app.screen.arguments.CategoryScreenArguments
import app.screen.arguments.LoyaltyCardScreenArguments
import app.screen.arguments.LoyaltyCardSource
import app.screen.arguments.ProductScreenArguments
import app.screen.arguments.SubscriptionScreenArguments
import app.screen.extensions.orderDetailsScreen
import app.screen.extensions.regionSelectionScreen
import app.screen.provider.ScreenProvider
import app.screen.rating.OrderRatingArguments
import app.model2.StoriesScreenArguments
import app.webview.WebViewScreenArguments
import app.store.events.EventPublisher
import app.survey.usecase.SetSurveyUseCase
import app.survey.usecase.SurveyUseCase
import app.theme.usecase.GetUserThemeUseCase
import app.themes.ThemesAction
import app.tutorial.TutorialStatus
import app.processors.XhEventProcessorAdapter
import app.tutorial.TutorialEvent
import app.tutorial.request.FeatureToggle
import app.tutorial.steps.TutorialStepData
import app.tutorial.type.TutorialType
import app.tutorial2.TutorialVisibilityStore
import app.addresses.usecases.AddressFilterUseCase
import app.addresses.usecases.RepositoryHolder
import app.nav.BaseViewModel
import app.util.rx.applyCompletableSchedulers
import app.util.rx.applySchedulers
import app.util.rx.applySingleSchedulers
import app.util.rx.formatIds
import app.util.rx.openLink
import feedui.LinkType
import feedui.LinkUiModel
import feedui.SubscriptionStatus
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.kotlin.Flowables
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.processors.PublishProcessor
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Optional
import java.util.concurrent.TimeUnit
import ru.av.vkusomania.R

/**
 * Implements the action, effect and state contracts at once, so the screen talks to this one
 * object for all three. The tutorial step lists are public vals; the tutorial stream picks one of
 * them and copies it into state.
 */
class MainFeedViewModel(
    savedStateHandle: SavedStateHandle,
    private val navController: ComposableNavController,
    private val screenProvider: ScreenProvider,
    getUserThemeUseCase: GetUserThemeUseCase,
    private val getHomeFeedUseCase: GetHomeFeedUseCase,
    private val observeLoadMainFeedEventUseCase: ObserveLoadMainFeedEventUseCase,
    private val acceptFamilyInviteUseCase: AcceptFamilyInviteUseCase,
    private val declineFamilyInviteUseCase: DeclineFamilyInviteUseCase,
    private val getLoyaltyDataUseCase: LoyaltyStateSource,
    private val observeUserPointsUseCase: ProfileConfigProvider,
    private val observeSelectedDeliveryTypeUseCase: DeliveryTypeInfoProvider,
    private val setTutorialShownUseCase: TutorialVisibilityStore,
    private val getSurveyUseCase: SurveyUseCase,
    private val setSurveyUseCase: SetSurveyUseCase,
    private val getUpdateVersionUseCase: AddressFilterUseCase,
    private val setIsSoftUpdateShowedUseCase: RepositoryHolder,
    private val observeDynamicBarcodeUseCase: BarcodeViewModel,
    private val getFeedTutorialRequestUseCase: FeatureToggle,
    private val getProductByIdsUseCase: ProductSync,
    private val checkAuthStateUseCase: SessionProvider,
    private val syncProductsDataUseCase: FeedCombiner,
    private val ageConfirmationEventPublisher: ProcessorWrapper,
    reloadMainFeedUseCase: ProcessorFactory,
    private val authStateUseCase: ProfileProvider,
    private val setRegionUseCase: RegionInfoUseCase,
    private val getRegionUseCase: RegionsUseCase,
    private val feedDataMapper: ProcessorFactory,
    private val bonusAccountToLoyaltyCardMapper: HtmlNodeVisitor,
    private val surveyMapper: SurveyMapper,
    private val cardOpenEventMapper: LoggerCase,
    private val selectedDeliveryToDeliveryMethodViewStateMapper: DeliveryTimeFormatter,
    private val productShortToProductCardUiModelMapper: ProductUiFactory,
    private val versionInfoToSnackBarUiModelMapper: ButtonTextProvider,
    private val analyticsActionUiModelToAppMetricaEventMapper: FilterValueMapper,
    customerInStoreEventPublisher: EventPublisher,
    tutorialBlockedEventPublisher: XhEventProcessorAdapter,
    private val loyaltyCardActionProcessorDelegate: EventHandlerDelegate,
    fragmentVisibilityProcessor: BehaviorProcessor<Boolean>,
    private val errorHandler: ErrorHandler,
    private val loyaltyStatusItemClickProcessorDelegate: EventHandlerDelegate,
    private val deliveryBlockDelegate: DeliverySelectionPresenter,
    val tutorialSteps: List<TutorialStepData>,
    val tutorialFullSteps: List<TutorialStepData>,
    private val locationViewModelDelegate: LocationViewModelDelegate,
    getDeliveryInfoUseCase: CartRepository,
    private val getOnlyDeliveryInfoUseCase: CartSnapshotSource,
    private val isFeatureToggleEnabledUseCase: IsFeatureToggleEnabledUseCase,
) : BaseViewModel(),
    ActionProcessor<FeedFragmentAction>,
    EffectProcessor<FeedFragmentEffect>,
    StateProcessor<FeedFragmentState> {

    // Every effect sent through sendEffect goes into this router, and effects() exposes the
    // router's stream. Effects therefore reach the UI only through this instance.
    private val productEffectRouter = ProductEffectRouter()

    // Starts with loading placeholders for the delivery method and loyalty card, so the screen can
    // render before any stream emits. The theme background starts at its collapsed height
    // resource.
    private val viewStateStore = ViewStateStore(
        initialState = FeedFragmentState(
            deliveryMethodViewState = DeliveryMethodViewState.Loading,
            loyaltyCard = LoyaltyCardUiModel.Loading(),
            bottomToolbarViewState = DefaultBottomToolbarViewState,
            themeCollapsingBackgroundHeightDp = R.dimen.home_feed_theme_background_view_collapsed_height,
        )
    )

    // Subscriptions that are recreated on every loadData() call
    private val dataDisposables = CompositeDisposable()

    // Holds the live feed subscription, which is registered in the base class's disposables rather
    // than in dataDisposables. subscribeToFeedUpdates removes the previous one before storing the
    // next, so at most one feed subscription stays tracked here.
    private var stateSubscription: Disposable? = null

    // This is the current auth state subscription, kept so that checkAuthState can remove it.
    private var authStateSubscription: Disposable? = null

    // Product ids pushed here become highlightedProductId in state; see the subscription in init.
    private val switchSubject = PublishProcessor.create<String>()

    private var pendingOrder: LastOrderWidgetUiModel? = null

    // Holds the last status returned by the tutorial request, including NOT_REQUIRED. The Finished
    // event reads it to decide which tutorial flags to persist, so a Finished event that arrives
    // before any request persists nothing.
    private var tutorialStatus: TutorialStatus = TutorialStatus.NOT_REQUIRED

    // This starts false, so the tutorial gate stays closed until it emits true (on the loyalty
    // card's first emission in loadData).
    private val fragmentVisible = BehaviorProcessor.createDefault(false)

    // Seeds the themes collection with an empty widget list and a zero tail. Because a
    // BehaviorSubject replays its current value, the feed combineLatest gets a value for this
    // input as soon as it subscribes.
    private val feedState = BehaviorSubject.createDefault(
        ThemesProductsCollectionUiModel(
            widgets = emptyList(),
            lastWidgetTail = 0,
        )
    )

    // Widgets whose shown event has already been tracked
    private val shownMessageIds = mutableSetOf<String>()

    // Set only when a RegionSelected call completes. The Located branch compares against it to
    // decide whether to send RegionChanged.
    private var selectedRegion: Region? = null

    // Makes the location permission prompt fire at most once per view model instance, however many
    // denied or disabled states arrive.
    private var isFirstPromptShown = false
    private var isPaused = false

    // loadData runs before dataDisposables is registered. This works because loadData only adds to
    // the composite, and the composite is handed to the base class a few lines below.
    init {
        loadData()
        // Gates the tutorial. The request runs only while the tutorial is not blocked and both
        // visibility inputs are true. distinctUntilChanged plus a 500 ms debounce stop quick
        // flickers of the three inputs from sending requests, and switchMapSingle drops a pending
        // request once the inputs change. Example: visible true, feed visible true, blocked false
        // for 500 ms triggers getFeedTutorialRequestUseCase; if blocked then turns true,
        // NOT_REQUIRED is recorded without a request.
        addDisposable(
            Flowable.combineLatest(
                Flowable.fromPublisher(tutorialBlockedEventPublisher),
                fragmentVisibilityProcessor.hide(),
                fragmentVisible.hide(),
                Function3 { isBlocked: Boolean, isVisible: Boolean, isFeedVisible: Boolean ->
                    !isBlocked && isVisible && isFeedVisible
                },
            )
                .distinctUntilChanged()
                .debounce(500L, TimeUnit.MILLISECONDS)
                .switchMapSingle { canShow ->
                    if (canShow) getFeedTutorialRequestUseCase() else Single.just(TutorialStatus.NOT_REQUIRED)
                }
                .map { status: TutorialStatus ->
                    tutorialStatus = status
                    // RxJava streams cannot carry null, so the status is wrapped in Optional and
                    // NOT_REQUIRED is filtered out in the next steps. tutorialStatus is still
                    // updated first, so NOT_REQUIRED is recorded too.
                    Optional.ofNullable(status.takeIf { it != TutorialStatus.NOT_REQUIRED })
                }
                .filter { it.isPresent }
                .map { it.get() }
                .applySchedulers()
                .subscribe(
                    { status ->
                        val steps = if (status == TutorialStatus.REQUIRED_AUTHORIZED) tutorialFullSteps else tutorialSteps
                        // REQUIRED_AUTHORIZED selects the full step list. Any other status that
                        // gets this far, REQUIRED or SHOWN, selects the shorter list.
                        observe { copy(tutorialSteps = steps) }
                    },
                    { ErrorLogger.log(it) },
                )
        )
        // Mirrors each in-store flag from the publisher straight into state.
        addDisposable(
            Flowable.fromPublisher(customerInStoreEventPublisher)
                .applySchedulers()
                .subscribe(
                    { isInStore -> observe { copy(isCustomerInStore = isInStore) } },
                    { ErrorLogger.log(it) },
                )
        )
        // Writes each user theme emission into state; errors are only logged.
        addDisposable(
            getUserThemeUseCase()
                .applySchedulers()
                .subscribe(
                    { theme -> observe { copy(theme = theme) } },
                    { ErrorLogger.log(it) },
                )
        )
        // switchMap over Flowable.just passes each id through unchanged, so the latest pushed
        // product id becomes highlightedProductId.
        addDisposable(
            switchSubject
                .switchMap { productId -> Flowable.just(productId) }
                .subscribe(
                    { productId -> observe { copy(highlightedProductId = productId) } },
                    { ErrorLogger.log(it) },
                )
        )
        // Registering the composite with the base class disposes it with the view model. loadData
        // can still clear it between reloads, because clear disposes the contents but leaves the
        // composite usable.
        addDisposable(dataDisposables)
        // The delegates are registered here so that their own subscriptions end when the view
        // model is cleared.
        addDisposable(loyaltyCardActionProcessorDelegate)
        addDisposable(deliveryBlockDelegate)
        addDisposable(locationViewModelDelegate)
    }

    // Hands the reducer to the store, which applies it to the current state. Every state change in
    // this class that is not a full replacement goes through here.
    override fun observe(reducer: FeedFragmentState.() -> FeedFragmentState) {
        viewStateStore.observe(reducer)
    }

    // Routes each screen action to navigation, analytics, an effect, a use case or a delegate.
    // Work that finishes asynchronously is added to the base disposables so it ends with the view
    // model.
    override fun dispatch(action: FeedFragmentAction) {
        when (action) {
            is FeedFragmentAction.DeepLinkClickEventAction -> {
                // This action opens the catalog screen with a push; it does not read the deep
                // link.
                navController.navigate(screenProvider.createCatalogScreen(), PushNavOptions())
            }
            is FeedFragmentAction.OpenCardSettingsAction -> {
                // Opens the delivery-type selector in NAVBAR mode as a bottom sheet that can be
                // cancelled but not dragged.
                navController.navigate(
                    screenProvider.createDeliveryTypeScreen(
                        DeliveryTypesHostScreenArguments(
                            scope = SelectionMode.NAVBAR,
                        ),
                    ),
                    BottomSheetNavOptions(isDraggable = false, isCancelable = true),
                )
            }
            is FeedFragmentAction.PopularCategoryClickedAction -> {
                // The click is always tracked, even without a link: a missing link becomes an
                // empty url and a missing image an empty sublabel. Navigation happens only when a
                // link value exists.
                val item = action.item
                Analytics.track(
                    DeepLinkClickEvent(
                        section = ClickSection.POPULAR_CATEGORIES,
                        url = item.button?.link?.value.orEmpty(),
                        label = item.header,
                        sublabel = item.imageUrl.orEmpty(),
                        index = action.index.toString(),
                    ),
                )
                // deepLink is called with doNotIgnoreBackstack = false, the same flag used by
                // every other deep link in this class.
                action.item.button?.link?.value?.let {
                    navController.deepLink(it, doNotIgnoreBackstack = false)
                }
            }
            is FeedFragmentAction.RetryClicked -> subscribeToFeedUpdates()
            is FeedFragmentAction.BannerLinkClicked -> {
                // Banners without a link do nothing.
                action.link?.let { navController.openLink(it.value) }
            }
            is FeedFragmentAction.DeclineInviteClicked -> declineFamilyInvite(action.id)
            is FeedFragmentAction.AcceptInviteClicked -> showInviteAcceptDialog(action.id)
            is FeedFragmentAction.AcceptInviteConfirmed -> {
                // Shows the loading flag for the duration of the accept call. doOnTerminate clears
                // it on both completion and error, and errors go to errorHandler.
                addDisposable(
                    acceptFamilyInviteUseCase(action.id, action.isSwitchChecked)
                        .applyCompletableSchedulers()
                        .doOnSubscribe { observe { copy(isLoading = true) } }
                        .doOnTerminate { observe { copy(isLoading = false) } }
                        .subscribeBy(onError = errorHandler::handle)
                )
            }
            is FeedFragmentAction.LoyaltyInfoClicked -> sendEffect(FeedFragmentEffect.ShowLoyaltyInfo)
            is FeedFragmentAction.FeedScrolled -> Unit
            is FeedFragmentAction.ShortcutClicked -> {
                // Shortcuts without a link value do nothing.
                action.link?.value?.let { navController.deepLink(it, doNotIgnoreBackstack = false) }
            }
            is FeedFragmentAction.PromoBannerItemClicked -> {
                // Unlike popular categories, a carousel banner is tracked only when it has a link,
                // so clicks on link-less banners are not recorded.
                val item = action.item
                item.button?.link?.value?.let { link ->
                    Analytics.track(
                        DeepLinkClickEvent(
                            section = ClickSection.BANNER_CAROUSEL,
                            url = link,
                            label = item.id,
                            sublabel = item.title.orEmpty(),
                            index = item.position.toString(),
                        ),
                    )
                    // Navigation happens after tracking, inside the same null check.
                    navController.deepLink(link, doNotIgnoreBackstack = false)
                }
            }
            is FeedFragmentAction.LastOrderClicked -> {
                // An order that is active and not CANCELLED opens live tracking. Any other order
                // opens its details. Both open as a modal.
                val order = action.order
                val status = order.status
                // Example: an active status equal to CANCELLED fails the second check and lands on
                // the details screen.
                val screen = if (status.isActive && status != OrderStatus.CANCELLED) {
                    screenProvider.createOrderTrackingScreen(order.id, order.number, order.deliveryType)
                } else {
                    screenProvider.orderDetailsScreen(order.id, order.number)
                }
                navController.navigate(screen, ModalNavOptions())
            }
            is FeedFragmentAction.TutorialEventReceived -> {
                // Translates tutorial overlay events into effects and analytics. Shown and Hidden
                // need no reaction.
                when (val event = action.event) {
                    TutorialEvent.Started -> sendEffect(FeedFragmentEffect.StartTutorial)
                    TutorialEvent.Skipped -> sendEffect(FeedFragmentEffect.SkipTutorial)
                    is TutorialEvent.StepChanged -> {
                        // Steps below the count are tracked as steps, and the step equal to the
                        // count is tracked as completion. Example: with stepsCount 3, step 2 sends
                        // TutorialStepEvent(2) and step 3 sends only TutorialCompletedEvent. A
                        // step above the count sends neither, but the next-step effect is sent in
                        // every case.
                        if (event.step < event.stepsCount) {
                            Analytics.track(TutorialStepEvent(event.step))
                        }
                        if (event.step == event.stepsCount) {
                            Analytics.track(TutorialCompletedEvent())
                        }
                        sendEffect(FeedFragmentEffect.NextTutorialStep)
                    }
                    TutorialEvent.Finished -> {
                        // Persists which tutorials were seen, based on the status of the last
                        // request. REQUIRED_AUTHORIZED marks both the plain and the authorized
                        // feed tutorials; the merged Completable finishes once both writes finish.
                        val markShown = when (tutorialStatus) {
                            TutorialStatus.NOT_REQUIRED, TutorialStatus.SHOWN -> null
                            TutorialStatus.REQUIRED -> setTutorialShownUseCase(TutorialType.Feed)
                            TutorialStatus.REQUIRED_AUTHORIZED ->
                                setTutorialShownUseCase(TutorialType.Feed)
                                    .mergeWith(setTutorialShownUseCase(TutorialType.FeedAuthorized))
                        }
                        // When there is nothing to persist, the null markShown skips the
                        // subscription.
                        markShown?.let {
                            addDisposable(
                                it.applyCompletableSchedulers().subscribeBy(onError = ErrorLogger::log)
                            )
                        }
                    }
                    // Closing only forwards an effect; it does not persist the tutorial as shown.
                    TutorialEvent.Closed -> sendEffect(FeedFragmentEffect.CloseTutorial)
                    is TutorialEvent.Shown, is TutorialEvent.Hidden -> Unit
                }
            }
            is FeedFragmentAction.ProductClicked -> {
                // Opens the product as a cancellable bottom sheet with false as the second
                // argument. ProductDeepLinkOpened passes true instead and opens it as a modal.
                navController.navigate(
                    screenProvider.createProductScreen(ProductScreenArguments(action.product.id, false)),
                    BottomSheetNavOptions(isCancelable = true),
                )
            }
            is FeedFragmentAction.StoryClicked -> navController.openLink(action.story.link)
            is FeedFragmentAction.LoyaltyCardViewActionWrapper -> {
                // Card status items get a per-type analytics event and are always forwarded to the
                // status-item delegate. Card clicks, invites, info and expansion are handled here,
                // and any other card action goes to the card delegate.
                when (val cardAction = action.action) {
                    is LoyaltyCardAction.StatusItemClicked -> {
                        val item = cardAction.item
                        // Status items that are not Card, Status or Level log nothing but are
                        // still dispatched below.
                        when (item) {
                            is LoyaltyStatusItem.Card ->
                                logEvent(LoyaltyCardClickEvent(AnalyticsScreen.MAIN.value))
                            is LoyaltyStatusItem.Status ->
                                logEvent(LoyaltyStatusClickEvent(AnalyticsScreen.MAIN.value))
                            is LoyaltyStatusItem.Level ->
                                logEvent(LoyaltyLevelClickEvent(AnalyticsScreen.MAIN.value))
                            else -> Unit
                        }
                        // Dispatches after logging, so the event is recorded before the delegate
                        // reacts.
                        loyaltyStatusItemClickProcessorDelegate.dispatch(LoyaltyStatusItemClicked(item))
                    }
                    // Expanding the card needs no reaction.
                    LoyaltyCardAction.Expanded -> Unit
                    is LoyaltyCardAction.AcceptInvite -> showInviteAcceptDialog(cardAction.id)
                    LoyaltyCardAction.InfoClicked -> sendEffect(FeedFragmentEffect.ShowLoyaltyInfo)
                    is LoyaltyCardAction.DeclineInvite -> declineFamilyInvite(cardAction.id)
                    is LoyaltyCardAction.CardClicked -> {
                        // The mapper can return null for a card, in which case no event is logged
                        // but the card is still opened.
                        cardOpenEventMapper.map(cardAction.card, AnalyticsScreen.MAIN.value)?.let {
                            logEvent(it)
                        }
                        openLoyaltyCard(cardAction.card)
                    }
                    else -> loyaltyCardActionProcessorDelegate.dispatch(cardAction)
                }
            }
            is FeedFragmentAction.ServiceClicked -> navController.openLink(action.service.link)
            is FeedFragmentAction.QuestionnaireClicked -> {
                // Opens the survey url in a pushed web view with no other arguments.
                navController.navigate(
                    screenProvider.createWebViewScreen(WebViewScreenArguments(action.survey.url, null, null)),
                    PushNavOptions(),
                )
            }
            is FeedFragmentAction.SurveyAccepted -> {
                // Reads the current survey from the state given to the block and saves it as
                // accepted. Once the save completes, the survey is removed from state; on error it
                // stays and errorHandler handles the failure. With no survey in state nothing is
                // saved.
                val onSurveyAnswered: () -> Unit = { observe { copy(survey = null) } }
                observeState { state ->
                    state.survey?.let { survey ->
                        addDisposable(
                            setSurveyUseCase(survey.id, true)
                                .applyCompletableSchedulers()
                                .subscribeBy(onError = errorHandler::handle, onComplete = onSurveyAnswered)
                        )
                    }
                }
            }
            is FeedFragmentAction.SurveyDeclined -> {
                // Same as acceptance but saves false; the survey is cleared from state only after
                // the save completes.
                val onSurveyAnswered: () -> Unit = { observe { copy(survey = null) } }
                observeState { state ->
                    state.survey?.let { survey ->
                        addDisposable(
                            setSurveyUseCase(survey.id, false)
                                .applyCompletableSchedulers()
                                .subscribeBy(onError = errorHandler::handle, onComplete = onSurveyAnswered)
                        )
                    }
                }
            }
            is FeedFragmentAction.RegionClicked -> sendEffect(FeedFragmentEffect.ShowRegionSelector)
            is FeedFragmentAction.CategoryBannerClicked -> {
                // Category banners without a link value do nothing.
                action.link?.value?.let { navController.deepLink(it, doNotIgnoreBackstack = false) }
            }
            is FeedFragmentAction.WidgetButtonClicked -> {
                // Button and header clicks share handleLink, so both follow the link type rules
                // there.
                action.widget.button.link?.let { handleLink(it) }
            }
            is FeedFragmentAction.WidgetHeaderClicked -> {
                action.widget.button.link?.let { handleLink(it) }
            }
            is FeedFragmentAction.LinkClicked -> navController.openLink(action.link)
            is FeedFragmentAction.CategoryClicked -> {
                navController.navigate(
                    screenProvider.createCategoryScreen(CategoryScreenArguments(action.categoryId, action.title)),
                    PushNavOptions(),
                )
            }
            is FeedFragmentAction.WidgetShown -> {
                // Each widget id is tracked once for the view model's lifetime; loadData does not
                // reset the set. The event carries the widget name, while the id is used for the
                // duplicate check.
                if (!shownMessageIds.contains(action.widgetId)) {
                    Analytics.track(WidgetShownEvent(action.widgetName))
                    shownMessageIds.add(action.widgetId)
                }
            }
            is FeedFragmentAction.StoriesClicked -> {
                // Only clicks that come from a banner are tracked.
                if (action.isFromBanner) {
                    Analytics.track(StoriesBannerClickEvent())
                }
                // A missing link opens the stories screen with an empty url.
                val link = action.link?.value ?: ""
                navController.navigate(
                    screenProvider.createStoriesScreen(StoriesScreenArguments(url = link)),
                    ModalNavOptions(),
                )
            }
            FeedFragmentAction.OpenFeedback -> {
                // Opens the feedback screen as a modal, passing the source string "Main".
                navController.navigate(screenProvider.createFeedbackScreen("Main"), ModalNavOptions())
            }
            is FeedFragmentAction.SubscriptionWidgetClicked -> {
                val subscription = action.subscription
                val widget = subscription.widget
                // An unsubscribed user follows the widget's own deep link, if it has one. Any
                // other status opens the subscription screen for that subscription id.
                if (widget.subscriptionStatus == SubscriptionStatus.UNSUBSCRIBED) {
                    widget.button?.link?.value?.let {
                        navController.deepLink(it, doNotIgnoreBackstack = false)
                    }
                } else {
                    navController.navigate(
                        screenProvider.createSubscriptionScreen(SubscriptionScreenArguments(subscription.id)),
                        PushNavOptions(),
                    )
                }
            }
            is FeedFragmentAction.ThemeSelected -> {
                // Replaces the whole state with a copy that has the new theme id, using
                // updateState instead of a reducer.
                val themeId = action.themeId
                observeState { state -> updateState(state.copy(selectedThemeId = themeId)) }
            }
            is FeedFragmentAction.ThemesActionWrapper -> {
                when (val themesAction = action.action) {
                    is ThemesAction.ItemClicked -> {
                        // Theme item clicks are always tracked. Navigation happens only when the
                        // link has a value.
                        Analytics.track(
                            DeepLinkClickEvent(
                                section = ClickSection.THEMES,
                                url = themesAction.link.value,
                                sublabel = themesAction.title,
                                index = themesAction.position.toString(),
                            ),
                        )
                        themesAction.link.value?.let {
                            navController.deepLink(it, doNotIgnoreBackstack = false)
                        }
                    }
                    is ThemesAction.ProductsClicked -> {
                        // Marks which theme's products are expanded by writing a copy of the state
                        // through updateState.
                        val themeId = themesAction.themeId
                        observeState { state -> updateState(state.copy(expandedThemeId = themeId)) }
                    }
                    is ThemesAction.LinkClicked -> navController.openLink(themesAction.link)
                    else -> Unit
                }
            }
            is FeedFragmentAction.RateOrderClicked -> {
                // Opens order rating as a bottom sheet that cannot be dragged, carrying the
                // order's id, date, address and position count.
                val order = action.order
                navController.navigate(
                    screenProvider.createOrderRatingScreen(
                        OrderRatingArguments(order.id, order.date, order.address, order.positionsCount),
                    ),
                    BottomSheetNavOptions(isDraggable = false, isCancelable = true),
                )
            }
            is FeedFragmentAction.RecommendationClicked -> {
                // Tracks the recommendation with its formatted ids as sublabel and its id as
                // index, then deep links only when a link exists.
                val product = action.product
                Analytics.track(
                    DeepLinkClickEvent(
                        section = ClickSection.RECOMMENDATION,
                        url = product.link.orEmpty(),
                        sublabel = formatIds(product.ids).toString(),
                        index = product.id,
                    ),
                )
                product.link?.let { navController.deepLink(it, doNotIgnoreBackstack = false) }
            }
            is FeedFragmentAction.LoyaltyCardClicked -> openLoyaltyCard(action.card)
            is FeedFragmentAction.DeliveryBlockActionWrapper -> {
                // Wraps the raw delivery-block action and leaves its handling to the delegate.
                deliveryBlockDelegate.dispatch(DeliveryBlockAction(action.action))
            }
            is FeedFragmentAction.AnalyticsActionTriggered -> {
                // The mapping runs inside a Single, so an exception from the mapper goes to
                // ErrorLogger instead of escaping dispatch.
                addDisposable(
                    Single.just(action.analyticsAction)
                        .map { analyticsActionUiModelToAppMetricaEventMapper.map(it) }
                        .applySingleSchedulers()
                        .subscribe(Analytics::track, { ErrorLogger.log(it) })
                )
            }
            is FeedFragmentAction.LocationStateChanged -> {
                // Denied or disabled location triggers at most one permission request. A known
                // position sets the region. Other location states are ignored.
                when (val state = action.state) {
                    is LocationState.PermissionDenied, is LocationState.Disabled -> {
                        if (!isFirstPromptShown) {
                            sendEffect(FeedFragmentEffect.RequestLocationPermission)
                            isFirstPromptShown = true
                        }
                    }
                    is LocationState.Located -> {
                        // Falls back to Moscow when the location lies in no known region
                        val region = Region.entries.firstOrNull { it.contains(state.coordinates) }
                            ?: Region.MOSCOW
                        // Saint Petersburg stays Saint Petersburg. Every other result, including
                        // the Moscow fallback above, is saved as Moscow.
                        when (region) {
                            Region.SAINT_PETERSBURG -> {
                                val newRegion = Region.SAINT_PETERSBURG
                                addDisposable(
                                    setRegionUseCase(newRegion)
                                        .applyCompletableSchedulers()
                                        .subscribeBy(onError = ErrorLogger::log)
                                )
                                // RegionChanged is sent only when a region was chosen earlier and
                                // it differs. Example: the user picked MOSCOW through
                                // RegionSelected and is located in Saint Petersburg, so the region
                                // is saved and the effect sent. This branch does not update
                                // selectedRegion.
                                val currentRegion = selectedRegion
                                if (currentRegion != null && currentRegion != newRegion) {
                                    sendEffect(FeedFragmentEffect.RegionChanged)
                                }
                            }
                            else -> {
                                val newRegion = Region.MOSCOW
                                addDisposable(
                                    setRegionUseCase(newRegion)
                                        .applyCompletableSchedulers()
                                        .subscribeBy(onError = ErrorLogger::log)
                                )
                                // Same rule as the Saint Petersburg branch, compared against
                                // MOSCOW.
                                val currentRegion = selectedRegion
                                if (currentRegion != null && currentRegion != newRegion) {
                                    sendEffect(FeedFragmentEffect.RegionChanged)
                                }
                            }
                        }
                    }
                    else -> Unit
                }
            }
            is FeedFragmentAction.ChangeRegionClicked -> {
                // Opens region selection with clearBackStack set.
                navController.navigate(
                    screenProvider.regionSelectionScreen(),
                    PushNavOptions(clearBackStack = true),
                )
            }
            is FeedFragmentAction.RegionSelected -> {
                // false means Saint Petersburg. selectedRegion changes only after the save
                // completes, so a failed save leaves the previous choice in place for the Located
                // comparison.
                val region = if (action.isMoscow) Region.MOSCOW else Region.SAINT_PETERSBURG
                addDisposable(
                    setRegionUseCase(region)
                        .applyCompletableSchedulers()
                        .subscribeBy(
                            onError = ErrorLogger::log,
                            onComplete = { selectedRegion = region },
                        )
                )
            }
            is FeedFragmentAction.ProductDeepLinkOpened -> {
                navController.navigate(
                    screenProvider.createProductScreen(ProductScreenArguments(action.productId, true)),
                    ModalNavOptions(),
                )
            }
            // Restarts the auth-state subscription, which in turn reloads the data.
            FeedFragmentAction.AuthStateChanged -> checkAuthState()
            FeedFragmentAction.TimeslotsClicked -> {
                // The feature toggle decides which delivery-info call runs, and the result is sent
                // to the UI as a timeslots effect. Errors from either step go to errorHandler.
                addDisposable(
                    isFeatureToggleEnabledUseCase(FeatureKey.TIMESLOTS_OLD_API)
                        .flatMap { isOldApi -> getOnlyDeliveryInfoUseCase(isOldApi) }
                        .applySingleSchedulers()
                        .subscribeBy(
                            onError = errorHandler::handle,
                            onSuccess = { deliveryInfo ->
                                sendEffect(FeedFragmentEffect.ShowTimeslots(deliveryInfo))
                            },
                        )
                )
            }
        }
    }

    // Passes the block to the store. Survey and theme handling use this to read the current state
    // before acting.
    override fun observeState(block: (FeedFragmentState) -> Unit) {
        viewStateStore.observeState(block)
    }

    // Exposes the router's stream, which carries every effect sent through sendEffect.
    override fun effects(): EffectStream<FeedFragmentEffect> = productEffectRouter.effects()

    // Clears the previous delivery, loyalty and survey subscriptions before building new ones, so
    // repeated calls from checkAuthState do not stack duplicate streams. The feed stream is
    // restarted through subscribeToFeedUpdates, which tracks its subscription separately.
    fun loadData() {
        dataDisposables.clear()
        subscribeToFeedUpdates()
        observeSelectedDeliveryTypeUseCase()
            .map { deliveryType -> selectedDeliveryToDeliveryMethodViewStateMapper.map(deliveryType) }
            .applySchedulers()
            .subscribe(
                { viewState -> observe { copy(deliveryMethodViewState = viewState) } },
                { ErrorLogger.log(it) },
            )
            .addTo(dataDisposables)
        // combineLatest emits only after points, loyalty data and barcode have each emitted once,
        // then re-maps on any change. Each resulting card also pushes true into fragmentVisible,
        // which opens the tutorial gate's third input.
        Flowable.combineLatest(
            observeUserPointsUseCase(),
            getLoyaltyDataUseCase(),
            observeDynamicBarcodeUseCase.barcodeFlow,
            Function3 { points, loyaltyData, barcode ->
                bonusAccountToLoyaltyCardMapper.map(loyaltyData, points, barcode)
            },
        )
            .applySchedulers()
            .subscribe(
                { card -> observe { copy(loyaltyCard = card) }; fragmentVisible.onNext(true) },
                { ErrorLogger.log(it) },
            )
            .addTo(dataDisposables)
        // Each auth-state emission fetches the survey again. switchMapSingle drops a fetch still
        // in flight when a newer emission arrives.
        dataDisposables.add(
            authStateUseCase()
                .switchMapSingle { getSurveyUseCase() }
                .applySchedulers()
                .subscribe(
                    { survey -> observe { copy(survey = surveyMapper.map(survey)) } },
                    { ErrorLogger.log(it) },
                )
        )
    }

    // Exposes the store's LiveData; state is read here and written only through observe and
    // updateState.
    override fun getState(): LiveData<FeedFragmentState> = viewStateStore.stateHolder.liveData

    // Replaces any running feed subscription with a new one, which is how RetryClicked restarts
    // after an error has ended the stream. Load events are throttled to the last one per second:
    // three events within one second produce one request, built from the last event. switchMap
    // cancels a request still running when a newer one starts.
    fun subscribeToFeedUpdates() {
        stateSubscription?.let { removeDisposable(it) }
        // isLoading turns on at subscription and off on each result or error of the feed request
        // stream.
        val feedUpdates = observeLoadMainFeedEventUseCase()
            .throttleLast(1000L, TimeUnit.MILLISECONDS)
            .map { event -> feedDataMapper.map(event) }
            .switchMap { request -> getHomeFeedUseCase(request).toFlowable() }
            .compose { upstream ->
                upstream.doOnSubscribe { observe { copy(isLoading = true) } }
                    .doOnNext { observe { copy(isLoading = false) } }
                    .doOnError { observe { copy(isLoading = false) } }
            }
        // Each feed result is paired with the latest themes collection and the age-confirmation
        // publisher. That publisher's value is ignored, but nothing reaches state until it has
        // emitted once, and each later emission re-applies the latest feed and collection.
        val subscription = Flowables.combineLatest(
            feedUpdates,
            feedState.toFlowable(BackpressureStrategy.LATEST),
            Flowable.fromPublisher(ageConfirmationEventPublisher),
        )
            .applySchedulers()
            .subscribe(
                { (feed, collection, _) -> observe { copy(feed = feed, themesCollection = collection) } },
                { error -> errorHandler.handle(error) },
            )
        // Added to the base disposables so the stream ends with the view model, and stored so the
        // next call can remove it.
        subscription.addTo(disposables)
        stateSubscription = subscription
    }

    // Drops the previous auth subscription before making a new one, so only one auth stream calls
    // loadData at a time. Each auth emission reloads all data.
    fun checkAuthState() {
        authStateSubscription?.let { removeDisposable(it) }
        val subscription = authStateUseCase()
            .applySchedulers()
            .subscribe({ loadData() }, { ErrorLogger.log(it) })
        addDisposable(subscription)
        authStateSubscription = subscription
    }

    // Internal links are opened by the nav controller. External links are sent to the UI as an
    // OpenLink effect. Other link types are ignored.
    fun handleLink(link: LinkUiModel) {
        when (link.type) {
            LinkType.INTERNAL -> navController.openLink(link.value)
            LinkType.EXTERNAL -> sendEffect(FeedFragmentEffect.OpenLink(link))
            else -> Unit
        }
    }

    // Asks the UI to confirm an invite acceptance with a dialog that has a visible switch.
    // AcceptInviteConfirmed later carries the id and the switch state to the accept use case.
    fun showInviteAcceptDialog(id: String) {
        sendEffect(
            FeedFragmentEffect.ShowInvitationAlert(
                id = id,
                args = QuestionnaireArgs(
                    title = R.string.invitation_accepting_confirm_title,
                    message = R.string.invitation_accepting_confirm_text,
                    buttonText = R.string.invitation_accepting_confirm_action_text,
                    alsoText = R.string.invitation_accepting_confirm_switch_text,
                    isSwitchVisible = true,
                ),
            ),
        )
    }

    // Declines right away without confirmation, showing the loading flag until the call ends
    // either way.
    fun declineFamilyInvite(id: String) {
        addDisposable(
            declineFamilyInviteUseCase(id)
                .applyCompletableSchedulers()
                .doOnSubscribe { observe { copy(isLoading = true) } }
                .doOnTerminate { observe { copy(isLoading = false) } }
                .subscribeBy(onError = errorHandler::handle)
        )
    }

    // Hides the card hint on every call, even while the card is loading. A Loading card then does
    // nothing else.
    fun openLoyaltyCard(card: LoyaltyCardUiModel) {
        observe { copy(isLoyaltyCardHintVisible = false) }
        if (card is LoyaltyCardUiModel.Loading) return
        // Regular, Family and Virtual cards open the card screen as a modal. A Guest card logs an
        // auth click and pushes the catalog screen. Any other card type does nothing.
        when (card) {
            is LoyaltyCardUiModel.Regular, is LoyaltyCardUiModel.Family, is LoyaltyCardUiModel.Virtual -> {
                navController.navigate(
                    screenProvider.createLoyaltyCardScreen(LoyaltyCardScreenArguments(LoyaltyCardSource.MAIN)),
                    ModalNavOptions(),
                )
            }
            is LoyaltyCardUiModel.Guest -> {
                logEvent(AuthClickEvent("Main"))
                navController.navigate(screenProvider.createCatalogScreen(), PushNavOptions())
            }
            else -> Unit
        }
    }

    // All effects pass through the router so that effects() delivers them.
    override fun sendEffect(effect: FeedFragmentEffect) {
        productEffectRouter.sendEffect(effect)
    }

    // Replaces the state wholesale, unlike observe, which applies a reducer to the current state.
    fun updateState(state: FeedFragmentState) {
        viewStateStore.updateState(state)
    }
}
