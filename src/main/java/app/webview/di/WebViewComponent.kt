/*
 * Builds the web form screen's view model from the app-wide graph and wires the auth token and
 * device ID into its cookies, headers and user agent. Two identifier providers feed a cookie
 * provider and an auth-header provider, and three help and recommendation URLs from ApiConfig back
 * every config-based dependency. The view model is stored in the fragment's ViewModelStore.
 */
package app.webview.di

import android.webkit.CookieManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.di.MainComponentImpl as ComponentHolder
import app.config2.ApiConfig
import config.AppConfigProvider
import app.settings3.Marker
import bonus.account.UserTheme
import io.reactivex.rxjava3.core.Flowable
import ru.av.vkusomania.App
import td.CookieFactory as CookieBuilder
import theme.GetUserThemeUseCase
import webform.AuthHeadersProvider
import webform.UserAgentProvider
import webform.WebFormCookieProvider
import webform.WebFormViewModel
import app.webview.WebViewScreenArguments
import androidx.lifecycle.createSavedStateHandle
import ru.av.feature.webview.screens.webview.view.WebViewFragment

/**
 * Компонент экрана WebView: собирает [WebFormViewModel] со всеми зависимостями.
 */
class WebViewComponent(
    val components: ComponentHolder,
    val fragment: WebViewFragment,
    val arguments: WebViewScreenArguments,
    val stateProvider: Marker?
) {

    /**
     * Kind 0 makes get() return the access token from the auth token storage, read on each call.
     */
    var tokenProvider: IdentifierProvider = IdentifierProvider(components, 0)

    /**
     * Any kind other than 0 returns the device's Android ID from Settings.Secure.
     */
    var deviceIdProvider: IdentifierProvider = IdentifierProvider(components, 1)

    /**
     * Every read builds new dependencies, but ViewModelProvider returns the instance already
     * stored for this fragment, so the factory runs only on the first read in that scope.
     */
    val viewModel: WebFormViewModel
        get() {
            val appComponent = components
            val cookieManager = CookieManager.getInstance()
            val cookieBuilder = CookieBuilder()
            // ConfigDependencies' addresses (it waits for its notification data): the ApiConfig's.
            val config = ApiConfig()
            // The three URLs are copied from ApiConfig when this object is created.
            val appConfigProvider = object : AppConfigProvider {
                override val helpUrl: String = config.helpUrl
                override val helpSendLetterUrl: String = config.helpSendLetterUrl
                override val recommendationsUrl: String = config.recommendationsUrl
            }
            val webFormCookieProvider = WebFormCookieProvider(
                cookieBuilder,
                tokenProvider,
                deviceIdProvider,
                appConfigProvider
            )
            val getUserThemeUseCase = GetUserThemeUseCase(components.userThemeRepository())
            val authHeadersProvider = AuthHeadersProvider(tokenProvider)
            val userAgentProvider = UserAgentProvider(appConfigProvider)
            val factory = viewModelFactory {
                // createSavedStateHandle works here because ViewModelProvider passes the
                // fragment's creation extras to the initializer.
                initializer {
                    WebFormViewModel(
                        createSavedStateHandle(),
                        arguments,
                        cookieManager,
                        webFormCookieProvider,
                        authHeadersProvider,
                        userAgentProvider,
                        appConfigProvider,
                        getUserThemeUseCase
                    )
                }
            }
            return ViewModelProvider(fragment, factory)[WebFormViewModel::class.java]
        }

    /**
     * requireActivity throws if the fragment is not attached, and the cast fails unless the
     * application is App.
     */
    companion object {
        /** The screen's graph, read from the app's. */
        fun create(fragment: WebViewFragment, arguments: WebViewScreenArguments) = WebViewComponent(
            (fragment.requireActivity().application as App).mainComponent.component() as ComponentHolder,
            fragment,
            arguments,
            null
        )
    }
}
