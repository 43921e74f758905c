/*
 * Drives the More/profile menu screen: a ReducerStore holds the current MoreViewState, and every
 * update is a reducer passed to addListener that copies fields into ProfileData and returns any
 * other state unchanged. Construction starts three streams in order: the combined settings
 * subscription, the theme colour and loadData, which fetches feedback banners and then copywrites.
 * handle turns UI actions into navigation, analytics events, a logout, or effects that register
 * sends through the EffectObserver exposed by getComponent. Login-required destinations ask the
 * session provider on each click before choosing between the target and the sign-in screen.
 * Refresh resets the state and runs observeSettings and loadData again, and observeSettings first
 * disposes its previous subscription.
 */
package app.more.state

import aboutapp2.AboutAppKey
import app.events2.ActionProcessor
import app.events2.Action2
import analytics.AnalyticsManager
import analytics.AnalyticsTracker
import app.profile.ProfileOption
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import appconfig.AppConfigProviderImpl
import auth2.ProfileProvider
import auth2.SessionProvider
import loyalty.tags.TagMapperHolder
import app.nav.BaseViewModel
import app.bonus3.BonusStatisticsHostScreenArguments
import screens.telretec.BonusStatisticsScreen
import config.AppConfigProvider
import copywrites.GetCopywritesUseCase
import edna.chatcenter.ui.visual.activities.ChatActivity
import app.module.EffectFlow
import app.module.EffectObserver
import app.module.Registrar
import events.ProfileEvent
import extensions.FlowableCombiner
import app.catalog.navigation.FavoritesScreen
import features.FeatureToggle
import feedback.GetFeedbackBannersUseCase
import feedback.NotifyFeedbackBannerClickedUseCase
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import app.logout.LogoutUseCase
import app.menu.item.MenuItemType
import app.myaddresses.MyAddressesScreen
import navigation.AppNavController
import app.navigation2.FragmentChainStep
import navigator.NavigationOptions
import navigator.RootNavigationOptions
import app.orders.OrderHistoryRepositoryImpl
import app.order.screen.OrderListHostScreen
import orderdetail.OrderHistoryHolder
import profile.navigation.ProfileDataScreen
import rxextensions.bindCompletableLoader
import rxextensions.bindSingleLoader
import rxextensions.bindUiModelLoader
import rxextensions.mapResult
import io.reactivex.rxjava3.kotlin.subscribeBy
import screenevents.ScreenViewEvent
import app.screen.provider.ScreenProvider
import app.settings10.SettingsScreen
import app.db.DefaultValues
import app.splash.SplashScreenArguments
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.store.locator.StoreLocatorFragmentArguments
import support.chat.ChatAppContextHolder
import support.chat.SupportChatUiListener
import theme.GetUserThemeUseCase
import featuretoggle.IsFeatureToggleEnabledUseCase
import app.webview.WebViewScreenArguments

class ProfileViewModel(
    savedStateHandle: SavedStateHandle,
    private val appConfigProvider: AppConfigProvider,
    val navController: AppNavController,
    private val screenProvider: ScreenProvider,
    private val logOutUseCase: LogoutUseCase,
    private val authStateUseCase: ProfileProvider,
    private val checkAuthStateUseCase: SessionProvider,
    private val feedbackBannerMapper: TagMapperHolder,
    private val socialMapper: DefaultValues,
    private val getFeedbackBannersUseCase: GetFeedbackBannersUseCase,
    private val getCopywritesUseCase: GetCopywritesUseCase,
    getUserThemeUseCase: GetUserThemeUseCase,
    private val notifyFeedbackBannerClickedUseCase: NotifyFeedbackBannerClickedUseCase,
    private val isFeatureToggleEnabledUseCase: IsFeatureToggleEnabledUseCase,
    private val hasActiveOrderUseCase: OrderHistoryHolder,
    private val supportChatLauncher: ChatAppContextHolder,
    private val supportChatListener: SupportChatUiListener,
) : BaseViewModel(),
    ActionProcessor,
    LifecycleHolder<MoreViewState>,
    Registrar<ProfileEffect> {

    var pendingResult: Pair<*, *>? = null
    /**
     * Holds only the latest settings subscription, so a Refresh can dispose it before subscribing
     * again instead of leaving two streams feeding the same state.
     */
    private var settingsDisposable: Disposable? = null
    /**
     * Starts as an empty ProfileData, so the copy reducers below have a ProfileData to fill before
     * any data arrives.
     */
    val store = ReducerStore<MoreViewState>(ProfileData())

    init {
        observeSettings()
        // Each theme emission is reduced into ProfileData; while the state is an ErrorState the
        // reducer returns it unchanged and that colour is dropped. Errors and completion are
        // ignored.
        addAction(
            getUserThemeUseCase.observeLevels()
                .map { it.themeColor }
                .bindUiModelLoader()
                .subscribe(
                    { themeColor ->
                        addListener { state -> (state as? ProfileData)?.copy(themeColor = themeColor) ?: state }
                    },
                    { },
                    { },
                )
        )
        // Runs after the two subscriptions above, so banner and copywrite results land in a store
        // that is already receiving settings and colour updates.
        loadData()
    }

    /**
     * The when is not exhaustive over Action2, so any other action type is ignored.
     */
    override fun handle(action: Action2) {
        val router = navController
        val provider = screenProvider
        when (action) {

            is MenuClicked -> when (action.menuItemUiModel.type) {
                // These login-required items navigate only when the session check reports
                // authorized; a guest gets the sign-in, and if the check fails nothing happens.
                MenuItemType.PROFILE -> handleLoginRequiredFlow(ProfileDataScreen(), NavigationOptions())
                MenuItemType.ORDERS_HISTORY -> handleLoginRequiredFlow(OrderListHostScreen(), NavigationOptions())
                // The event is tracked before the session check, so it is sent for guests and when
                // the check fails too.
                MenuItemType.FAVORITES -> {
                    AnalyticsTracker.track(ProfileEvent(7))
                    handleLoginRequiredFlow(FavoritesScreen(), NavigationOptions())
                }
                // Opens without a session check and with root navigation options, unlike the
                // login-required rows.
                MenuItemType.STORE_SEARCH -> router.launch(
                    provider.createTertiaryScreen(
                        StoreLocatorFragmentArguments(null),
                    ),
                    RootNavigationOptions(),
                    false,
                )
                MenuItemType.SETTINGS -> handleLoginRequiredFlow(SettingsScreen(), NavigationOptions())
                MenuItemType.ABOUT -> router.launch(AboutAppKey(), NavigationOptions(), false)
                // The chat starts from the holder's context rather than an Activity; Android
                // requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
                // context. The event is tracked only after startActivity returns.
                MenuItemType.SUPPORT_CHAT -> {
                    val context = supportChatLauncher.context
                    val intent = Intent(context, ChatActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                    AnalyticsManager.track(ProfileEvent(12))
                }
                MenuItemType.INFORMATION -> {
                    AnalyticsTracker.track(
                        ProfileEvent(ProfileOption.PROFILE_TABS),
                    )
                    // The support URL comes from the static links of AppConfigProviderImpl, not
                    // from the injected appConfigProvider.
                    router.launch(
                        provider.createFamilySettingsScreen(
                            WebViewScreenArguments(url = AppConfigProviderImpl.links.supportUrl),
                        ),
                        NavigationOptions(),
                        false,
                    )
                }
                MenuItemType.FEEDBACK -> {
                    AnalyticsTracker.track(ProfileEvent(18))
                    // Emitted as an effect, so opening the store listing is left to whoever
                    // collects getComponent.
                    register(LaunchAppMarket)
                }
                MenuItemType.PRIVACY_POLICY -> router.launch(
                    provider.createFamilySettingsScreen(
                        WebViewScreenArguments(
                            url = AppConfigProviderImpl.links.privacyPolicyUrl,
                        ),
                    ),
                    NavigationOptions(),
                    false,
                )
                MenuItemType.STATISTICS -> router.launch(
                    BonusStatisticsScreen(BonusStatisticsHostScreenArguments(true)),
                    NavigationOptions(),
                    false,
                )
                MenuItemType.MY_ADDRESSES -> router.launch(MyAddressesScreen(), NavigationOptions(), false)
                // Payment info and log out are rows of their own that other actions handle.
                MenuItemType.PAYMENT_INFO, MenuItemType.LOGOUT -> Unit
            }

            is AdditionalOptionsListUiModel -> {
                AnalyticsTracker.track(ProfileEvent(19))
                // The logout runs fire-and-forget with its errors turned into completion, and the
                // splash launch below does not wait for it to finish.
                logOutUseCase.logout().bindCompletableLoader().onErrorComplete().subscribe()
                router.launch(
                    provider.createSecondaryScreen(SplashScreenArguments(false)),
                    RootNavigationOptions(true),
                    false,
                )
            }
            is BannerLinkClicked -> {
                AnalyticsTracker.track(ProfileEvent(15))
                // Tracking happens before this check, so a banner without a button link still
                // sends the event and then does nothing.
                val link = action.itemFeedback.button?.link?.value ?: return
                // A null sign-in flag counts as a guest here, so the link opens at once without
                // reporting the click.
                if (lifecycle.value?.isAuthorized != true) {
                    router.handleDeepLink(link, false)
                } else {
                    val uuid = action.itemFeedback.id
                    val api = notifyFeedbackBannerClickedUseCase.repository.api
                    // onErrorComplete lets the deep link open even when the update fails; andThen
                    // then reloads the banners so the list reflects the answered questionnaire.
                    addAction(
                        api.settingsApi.updateQuestionnaire(uuid)
                            .bindCompletableLoader()
                            .onErrorComplete()
                            .doOnComplete { navController.handleDeepLink(link, false) }
                            .andThen(createProfileSingle())
                            .subscribeBy({ }),
                    )
                }
            }
            is SocialClicked -> {
                AnalyticsTracker.track(ProfileEvent(action.socialUiModel.linkUrl, 22))
                register(OpenWebBrowser(action.socialUiModel.linkUrl))
            }
            is Refresh -> {
                // Resets to an empty ProfileData that keeps the theme colour, replacing an
                // ErrorState too, before everything is requested again.
                addListener { state -> ProfileData(themeColor = (state as? ProfileData)?.themeColor) }
                // Disposes the old settings subscription and starts a new one, so the reset state
                // is filled again from fresh emissions.
                observeSettings()
                loadData()
            }
            is ProfileClicked -> {
                AnalyticsManager.track(ScreenViewEvent("Profile"))
                handleLoginRequiredFlow(ProfileDataScreen(), NavigationOptions())
            }
        }
    }

    /**
     * Reducers go straight to the store; this is the single path by which this class changes
     * state.
     */
    override fun addListener(reducer: Function1<@ParameterName(name = "state") MoreViewState, MoreViewState>) {
        store.addListener(reducer)
    }

    override fun removeListener(block: Function1<@ParameterName(name = "state") MoreViewState, Unit>) {
        store.removeListener(block)
    }

    override fun register(effect: ProfileEffect) {
        stateHolder.sendEffect(effect)
    }

    /**
     * Returns the store's LiveData, whose current value handle reads when choosing how a banner
     * link opens.
     */
    override fun getLifecycle(): LiveData<MoreViewState> = store.stateHolder.state

    fun loadData() {
        addAction(
            createProfileSingle()
                .flatMap {
                    getCopywritesUseCase().doOnSuccess { copywrites ->
                        addListener { state ->
                            (state as? ProfileData)?.copy(copywriteSocials = socialMapper.map(copywrites), copyrights = copywrites.copyright) ?: state
                        }
                    }
                }
                .bindSingleLoader()
                .subscribeBy({ }),
        )
    }

    /**
     * Fetches questionnaires, maps them through the repository mapper and then the tag mapper, and
     * reduces the result into feedbackBanners. onErrorResumeNext sits between the two mappings, so
     * a failed request or first mapping continues with an empty list, while an error in the tag
     * mapping still fails the Single.
     */
    private fun createProfileSingle() = run {
        val repository = getFeedbackBannersUseCase.repository
        repository.api.settingsApi.getQuestionnaires()
            .mapResult(repository.mapper::map)
            .bindSingleLoader()
            .onErrorResumeNext { Single.just(emptyList()) }
            .mapResult(feedbackBannerMapper::map)
            .doOnSuccess { banners ->
                addListener { state -> (state as? ProfileData)?.copy(feedbackBanners = banners) ?: state }
            }
    }

    /**
     * The session is checked on every click instead of using the cached sign-in flag, and the
     * check shows the loader; a failed check is swallowed and nothing opens.
     */
    private fun handleLoginRequiredFlow(screen: FragmentChainStep, options: NavigationOptions) {
        addAction(
            checkAuthStateUseCase()
                .bindSingleLoader()
                .subscribe(
                    { isAuthorized ->
                        if (isAuthorized) {
                            navController.launch(screen, options, false)
                        } else {
                            // A guest (the tab's sign-in button) signs in first, as the feed's sign-in suggestion leads.
                            navController.launch(screenProvider.createAuthScreen(), RootNavigationOptions(), false)
                        }
                    },
                    { },
                ),
        )
    }

    private fun observeSettings() {
        // The profile, the support chat toggle and the chat state are combined first into one
        // triple, then combined with the active order flag and the About toggle.
        val profile = authStateUseCase.getProfile()
        val isSupportChatEnabled = isFeatureToggleEnabledUseCase(FeatureToggle.SUPPORT_CHAT_PROFILE).toFlowable()
        // LATEST keeps only the newest chat state when downstream falls behind, and
        // distinctUntilChanged drops repeats so an unchanged state does not rebuild the menu.
        val isChatButtonVisible = supportChatListener.chatState.toFlowable(BackpressureStrategy.LATEST).distinctUntilChanged()
        val settings = FlowableCombiner.combineLatest(profile, isSupportChatEnabled, isChatButtonVisible)
        // The active order flag is read straight from the repository's store.
        val hasActiveOrder =
            (hasActiveOrderUseCase.repository as OrderHistoryRepositoryImpl).activeOrderStore.hasActiveOrder
        val isAboutAppEnabled = isFeatureToggleEnabledUseCase(FeatureToggle.ABOUT_APP).toFlowable()
        // Disposed before the new subscription is built, so only one settings stream writes to the
        // state at a time.
        settingsDisposable?.dispose()
        val disposable =
            FlowableCombiner.combineLatest(settings, hasActiveOrder, isAboutAppEnabled)
                .bindUiModelLoader()
                // The menu's rows follow the sign-in, the chat's toggle and unread count and the About toggle.
                .map { (auth, hasActiveOrder, isAboutAppEnabled) ->
                    Triple(Triple(auth.first.isAuthorized, auth.second, auth.third), hasActiveOrder, isAboutAppEnabled)
                }
                .subscribe(ActionConsumer(this, 3), { })
        // Kept both here, for the next Refresh to dispose, and in addAction alongside the view
        // model's other subscriptions.
        settingsDisposable = disposable
        addAction(
            disposable,
        )
    }

    /**
     * Exposes the same EffectObserver that register sends to, so the view collects navigation-free
     * effects such as LaunchAppMarket and OpenWebBrowser from it.
     */
    override fun getComponent(): EffectFlow =
        stateHolder

    /**
     * Kotlin initializes properties in declaration order, so this is assigned only after the init
     * block has run; register and getComponent must not be reached during construction.
     */
    private val stateHolder: EffectObserver = EffectObserver(1)
}
