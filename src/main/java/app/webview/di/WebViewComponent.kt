package app.webview.di

import android.webkit.CookieManager
import androidx.appcompat.app.e_2
import app.checks.NotNullChecks
import app.contract.AppComponentImpl
import app.cookie.CookieBuilder
import app.di.AppComponentHolder
import app.di.ComponentHolder
import app.hosts.SelteRelRepository
import app.hosts.usecase.GetWebViewSelteRelUseCase
import app.settings3.Marker
import app.theme.usecase.GetUserThemeUseCase
import webform.AuthHeadersProvider
import webform.UserAgentProvider
import webform.WebFormCookieProvider
import webform.WebFormViewModel
import app.webview.WebViewScreenArguments
import app.constants.ScreenViewModelFactory
import ru.av.feature.webview.screens.webview.view.WebViewFragment

/**
 * Компонент экрана WebView: собирает [WebFormViewModel] со всеми зависимостями.
 */
class WebViewComponent(
    val components: ComponentHolder,
    val fragment: WebViewFragment,
    val arguments: WebViewScreenArguments,
    val stateProvider: Marker?
) : ScreenComponent {

    /**
     * Kind 0 yields the stored token. This one instance feeds both the cookies and the auth
     * headers.
     */
    var tokenProvider: IdentifierProvider = IdentifierProvider(components, 0)

    /**
     * Any non-zero kind yields the Android ID.
     */
    var deviceIdProvider: IdentifierProvider = IdentifierProvider(components, 1)

    /**
     * This is a getter, not a stored value, so every read rebuilds all the dependencies below
     * before asking the fragment's store for the model.
     */
    val viewModel: WebFormViewModel
        get() {
            val holder = components as AppComponentHolder
            val appComponent = holder.appComponent as AppComponentImpl
            // The cast comes before the null check, so a wrong binding fails here with
            // ClassCastException.
            val cookieManager = appComponent.cookieManagerProvider.get() as CookieManager
            NotNullChecks.fromComponent(cookieManager)
            val cookieBuilder = CookieBuilder()
            val cookieConfigProvider = appComponent.appConfigProvider
            NotNullChecks.fromComponent(cookieConfigProvider)
            val webFormCookieProvider = WebFormCookieProvider(
                cookieBuilder,
                tokenProvider,
                deviceIdProvider,
                cookieConfigProvider
            )
            val themeRepository = appComponent.themeRepository()
            NotNullChecks.fromComponent(themeRepository)
            val getUserThemeUseCase = GetUserThemeUseCase(themeRepository)
            val authHeadersProvider = AuthHeadersProvider(tokenProvider)
            // The cookie provider, the user-agent provider and the factory all get the same
            // appConfigProvider. The extra locals only repeat its null check.
            val userAgentConfigProvider = appComponent.appConfigProvider
            NotNullChecks.fromComponent(userAgentConfigProvider)
            val userAgentProvider = UserAgentProvider(userAgentConfigProvider)
            val appConfigProvider = appComponent.appConfigProvider
            NotNullChecks.fromComponent(appConfigProvider)
            val selteRelRepository =
                appComponent.selteRelRepositoryProvider.get() as SelteRelRepository
            NotNullChecks.fromComponent(selteRelRepository)
            val getWebViewSelteRelUseCase = GetWebViewSelteRelUseCase(selteRelRepository)
            val factory = ScreenViewModelFactory(
                fragment,
                arguments,
                cookieManager,
                webFormCookieProvider,
                authHeadersProvider,
                getWebViewSelteRelUseCase,
                userAgentProvider,
                appConfigProvider,
                getUserThemeUseCase
            )
            // The store belongs to the same fragment that is handed to the factory, so the model
            // is kept in that fragment's store.
            val viewModelStore = fragment.viewModelStore
            val model = e_2(viewModelStore, factory, 0).m(WebFormViewModel::class.java) as WebFormViewModel
            NotNullChecks.fromProvides(model)
            return model
        }
}
