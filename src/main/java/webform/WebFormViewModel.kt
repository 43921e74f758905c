package webform

import androidx.lifecycle.LiveData
import analytics.params.AnalyticsEvent
import android.webkit.CookieManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.f0_2
import loyalty.levels2.GetUserThemeUseCase
import app.events2.Action2 as Action
import app.events2.EventHandler
import app.rx.applySchedulers
import app.nav.BaseViewModel
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import jb.join
import app.config2.ConfigDependencies
import app.navigation4.ScreenRoute
import bonus.account.ContentItemWrapper
import app.webview.WebViewScreenArguments
import app.product.effects.ProductEffectRouter
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.screen.MessageScreenArguments
import analytics.params2.ScreenName
import config.AppConfigProvider
import app.product6.SelteRelMapper
import ru.av.vkusomania.R
import app.webview2.WebViewFragmentUiModel
import app.security2.GetWebViewSelteRelUseCase
import app.error3.Logger2

/**
 * Turns web view actions into WebFormEffects and publishes Loading, then ThemedData, through the
 * store.
 */
class WebFormViewModel(
    savedStateHandle: SavedStateHandle,
    val arguments: WebViewScreenArguments,
    val cookieManager: CookieManager,
    val webFormCookieProvider: WebFormCookieProvider,
    private val authHeadersProvider: AuthHeadersProvider,
    getWebViewSelteRelUseCase: GetWebViewSelteRelUseCase,
    private val userAgentProvider: UserAgentProvider,
    appConfigProvider: AppConfigProvider,
    getUserThemeUseCase: GetUserThemeUseCase,
) : BaseViewModel(),
    EventHandler,
    Registrar<Effect>,
    LifecycleHolder<ParcelableBase> {

    private val effects = ProductEffectRouter()
    /**
     * Set by AdditionalOptionsListUiModel; decides how the next PageLoadedAction is reported, then
     * cleared.
     */
    private var awaitingLoad = false

    private val store = ReducerStore(
        initialState = Loading(
            themeColor = -15577297, // #124F2F
        ),
    )

    private val state = MessageScreenArguments(
        titleId = R.string.web_view_error_title,
        descriptionId = R.string.web_view_error_description,
        actionTextId = R.string.web_view_error_button_text,
    )

    init {
        // Only the help and payment URLs are tracked as screens; any other URL sends no analytics
        // event.
        val eventName = when (arguments.url) {
            ConfigDependencies.DEFAULT_SECOND.helpUrl -> ScreenName.SUPPORT
            ConfigDependencies.DEFAULT_SECOND.paymentUrl -> ScreenName.PROFILE_PAY
            else -> null
        }

        if (eventName != null) {
            AnalyticsEvent.track(
                route = ScreenRoute(
                    screenName = eventName,
                ),
            )
        }

        val themeColor =
            getUserThemeUseCase.observeLevels()
                .orDefault(ContentItemWrapper(null))
                .map(ThemeColorProperty)
                .onErrorReturn { -15577297 }

        // A failed trusted hosts lookup yields an empty list instead of an error.
        val selteRel =
            getWebViewSelteRelUseCase()
                .map(SelteRelMapper.instance)
                .onErrorReturn { emptyList() }

        val initialStateProducer =
            themeColor
                .join(selteRel)
                .applySchedulers()
                .subscribe(
                    { (color, hosts) ->
                        addListener {
                            ThemedData(
                                uiModel = WebViewFragmentUiModel(
                                    url = arguments.url,
                                    selteRel = hosts,
                                ),
                                themeColor = color,
                            )
                        }
                    },
                    Logger2::e,
                )

        addAction(initialStateProducer)
    }

    override fun register(effect: Effect) {
        // Any effect other than a WebFormEffect fails this cast with ClassCastException.
        sendEffect(
            effect = effect as WebFormEffect,
        )
    }

    override fun handle(action: Action) {
        // Non-ResultBase actions throw ClassCastException; the cast also smart-casts action for
        // the when below.
        action as ResultBase

        when (action) {
            is ResultEmptyObject -> {
                sendEffect(
                    effect = NavHost,
                )
            }

            is PageLoadedAction -> {
                val loadEffect =
                    when {
                        // Without a pending flag the load is reported normally; with one, online
                        // shows the error screen and offline sends DayOfWeek.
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

                // Cleared after every page load, so one flag covers only the next load.
                awaitingLoad = false
            }

            is AdditionalOptionsListUiModel -> {
                awaitingLoad = true
            }

            is ResultSecondObject -> {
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
     * All effects, from handle and from register, go through the router that getComponent exposes.
     */
    fun sendEffect(effect: WebFormEffect) {
        effects.register(
            effect = effect,
        )
    }

    override fun addListener(reducer: (ParcelableBase) -> ParcelableBase) {
        store.addListener(reducer)
    }

    override fun removeListener(function: (ParcelableBase) -> ParcelableBase) {
        throw NullPointerException()
    }

    override fun getComponent(): EffectFlow {
        return effects.getComponent()
    }

    /**
     * Exposes the store's live data as the lifecycle source.
     */
    override fun getLifecycle(): LiveData<ParcelableBase> {
        return store.stateHolder.state
    }
}
