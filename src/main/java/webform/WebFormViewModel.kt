/*
 * Runs the web-form screen. It resolves a theme colour, clears and resets the page's cookies, and
 * then publishes a ThemedData state holding the page's UI model. Each incoming web-view result
 * becomes one effect. State lives in a ReducerStore that starts from Loading and is exposed as
 * LiveData through getLifecycle, and effects pass through a ProductEffectRouter whose flow
 * getComponent returns. The awaitingLoad flag links two actions: AdditionalOptionsListUiModel sets
 * it, and the next PageLoadedAction chooses its effect by it and then clears it.
 */
package webform

import androidx.lifecycle.LiveData
import android.webkit.CookieManager
import androidx.lifecycle.SavedStateHandle
import theme.GetUserThemeUseCase
import app.events2.Action2 as Action
import app.events2.EventHandler
import app.rx.applySchedulers
import app.nav.BaseViewModel
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import app.config2.ApiConfig
import app.navigation.ScreenNavigator
import bonus.account.ContentItemWrapper
import app.navigation5.NavigationBarUiModel
import app.webview.WebViewScreenArguments
import app.product.effects.ProductEffectRouter
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.screen.MessageScreenArguments
import analytics.params2.ScreenName
import config.AppConfigProvider
import ru.av.vkusomania.R
import app.webview2.WebViewFragmentUiModel
import app.error3.Logger2

class WebFormViewModel(
    savedStateHandle: SavedStateHandle,
    val arguments: WebViewScreenArguments,
    val cookieManager: CookieManager,
    val webFormCookieProvider: WebFormCookieProvider,
    private val authHeadersProvider: AuthHeadersProvider,
    private val userAgentProvider: UserAgentProvider,
    appConfigProvider: AppConfigProvider,
    getUserThemeUseCase: GetUserThemeUseCase,
) : BaseViewModel(),
    EventHandler,
    Registrar<Effect>,
    LifecycleHolder<ParcelableBase> {

    /**
     * Every effect, whether it comes through register or through handle, reaches this router by
     * way of sendEffect.
     */
    private val effects = ProductEffectRouter()
    /**
     * Set by AdditionalOptionsListUiModel. While it is true, the next PageLoadedAction yields
     * ErrorReceivedEffect or DayOfWeek instead of PageLoadedEffect.
     */
    private var awaitingLoad = false

    /**
     * The store starts in Loading with a fixed colour, and the init block's reducer replaces that
     * with ThemedData once a colour arrives.
     */
    private val store = ReducerStore<ParcelableBase>(
        initialState = Loading(
            themeColor = -15577297, // #124F2F
        ),
    )

    /**
     * Fixed error-screen arguments, reused by every ErrorReceivedEffect.
     */
    private val state = MessageScreenArguments(
        titleResId = R.string.web_view_error_title,
        descriptionResId = R.string.web_view_error_description,
        positiveResId = R.string.web_view_error_button_text,
    )

    init {
        val config = ApiConfig()
        // The URL must equal a fresh ApiConfig's helpUrl or paymentUrl exactly to get a screen
        // name. For example, the help URL gives SUPPORT, and any other URL gives null, so no
        // screen view is sent.
        val eventName = when (arguments.url) {
            config.helpUrl -> ScreenName.SUPPORT
            config.paymentUrl -> ScreenName.PROFILE_PAY
            else -> null
        }

        if (eventName != null) {
            // ScreenRoute(screenName)'s screen view: the hub's ScreenNavigator sends it.
            ScreenNavigator(eventName).navigate()
        }

        // A user without a theme (an empty stream) gets the default colour.
        val themeColor =
            getUserThemeUseCase.observeLevels()
                .map(ThemeColorProperty)
                .defaultIfEmpty(ContentItemWrapper(null).themeColor)
                .onErrorReturn { -15577297 }

        // take(1) keeps only the first colour. That colour is the user's theme colour, the default
        // for an empty stream, or the fixed fallback after an upstream error. The Logger2::e
        // consumer logs any error that still reaches the subscriber.
        val initialStateProducer =
            themeColor
                .take(1)
                .applySchedulers()
                .subscribe(
                    { color ->
                        // The page's cookies are set anew (CookieSetterCallback) before it is shown; a URL
                        // without a host takes the shop's domain.
                        val cookieDomain = android.net.Uri.parse(arguments.url).host ?: "shop.example"
                        // removeAllCookies clears every cookie in this CookieManager, not only
                        // those for this host. It runs asynchronously, so the fresh cookies are
                        // written inside its callback and cannot be wiped by the clear.
                        cookieManager.removeAllCookies(CookieSetterCallback(this, cookieDomain, arguments.url))
                        // The reducer ignores the previous state and replaces it with ThemedData.
                        // Headers and userAgent are passed as null, and both titles come from
                        // arguments.title.
                        addListener {
                            ThemedData(
                                uiModel = WebViewFragmentUiModel(
                                    url = arguments.url,
                                    headers = null,
                                    title = arguments.title,
                                    userAgent = null,
                                    navigationBarUiModel = NavigationBarUiModel(title = arguments.title, iconStart = R.drawable.ecc_ic_back),
                                ),
                                themeColor = color,
                            )
                        }
                    },
                    Logger2::e,
                )

        addAction(initialStateProducer)
    }

    /**
     * An effect that is not a WebFormEffect throws ClassCastException at this cast; otherwise it
     * goes through the same router as the effects from handle.
     */
    override fun register(effect: Effect) {
        sendEffect(
            effect = effect as WebFormEffect,
        )
    }

    /**
     * Maps each web-view result to at most one effect. An action that is not a ResultBase throws
     * ClassCastException at the cast, and a ResultBase matching no branch sends nothing.
     */
    override fun handle(action: Action) {
        action as ResultBase

        when (action) {
            is ResultEmptyObject -> {
                sendEffect(
                    effect = NavHost,
                )
            }

            is PageLoadedAction -> {
                // If awaitingLoad is false, the result is PageLoadedEffect with the title,
                // whatever isOnline is. If it is true and isOnline is true, the result is the
                // error screen. If it is true and isOnline is false, the result is DayOfWeek.
                val loadEffect =
                    when {
                        awaitingLoad.not() -> {
                            PageLoadedEffect(
                                title = action.title,
                            )
                        }

                        action.isOnline -> {
                            ErrorReceivedEffect(
                                arguments = state,
                            )
                        }

                        else -> {
                            DayOfWeek
                        }
                    }

                sendEffect(
                    effect = loadEffect,
                )

                // Cleared after every page load, so only the first load after
                // AdditionalOptionsListUiModel can take the error or DayOfWeek branch.
                awaitingLoad = false
            }

            is AdditionalOptionsListUiModel -> {
                // Repeated actions of this type before a load simply leave the flag true.
                awaitingLoad = true
            }

            is ResultSecondObject -> {
                // hasNavigationLogic selects ViewModelCallback. Without it, this sends the same
                // FragmentNavEffect that ResultFirstObject always sends.
                val effect =
                    if (arguments.hasNavigationLogic) {
                        ViewModelCallback
                    } else {
                        FragmentNavEffect
                    }

                sendEffect(
                    effect = effect,
                )
            }

            is ResultFirstObject -> {
                sendEffect(
                    effect = FragmentNavEffect,
                )
            }

            is BaseQuestViewHolder -> {
                sendEffect(
                    effect = ReduceProfileResult,
                )
            }

            is PhoneNumberClicked -> {
                sendEffect(
                    effect = WebViewRedirectPhoneCallEffect(
                        url = action.url,
                    ),
                )
            }

            is IntentRedirect -> {
                sendEffect(
                    effect = WebViewRedirectToIntentEffect(
                        intent = action.intent,
                    ),
                )
            }

            is ShowFileChooserAction -> {
                sendEffect(
                    effect = ShowFileChooserEffect(
                        filePathCallback = action.filePathCallback,
                        fileChooserParams = action.fileChooserParams,
                    ),
                )
            }

            is DeepLink -> {
                sendEffect(
                    effect = OpenDeepLinkEffect(
                        url = action.url,
                    ),
                )
            }
        }
    }

    /**
     * It is public, so code outside this class, such as the screen, can also push effects into the
     * same router.
     */
    fun sendEffect(effect: WebFormEffect) {
        effects.register(
            effect = effect,
        )
    }

    /**
     * Reducers are applied to the store's current state, and the init block uses this to swap
     * Loading for ThemedData.
     */
    override fun addListener(reducer: (ParcelableBase) -> ParcelableBase) {
        store.addListener(reducer)
    }

    /**
     * Any call throws NullPointerException, and no listener is removed.
     */
    override fun removeListener(function: (ParcelableBase) -> Unit) {
        throw NullPointerException()
    }

    /**
     * Returns the router's effect flow; state is observed separately through getLifecycle.
     */
    override fun getComponent(): EffectFlow {
        return effects.getComponent()
    }

    /**
     * Returns the store's LiveData, which holds Loading until the theme colour arrives and
     * ThemedData after that.
     */
    override fun getLifecycle(): LiveData<ParcelableBase> {
        return store.lifecycle
    }
}
