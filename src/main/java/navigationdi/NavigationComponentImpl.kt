package navigationdi

import android.app.Application
import app.deeplink.DeepLinkParserImpl
import app.deeplink.DeepLinkResolverImpl
import app.deeplink.SharedUrlParser
import app.navigation2.AppRouter
import app.navigation2.ChainResult
import app.navigation2.DeepLinkParser
import app.screen.provider.ScreenProvider
import javax.inject.Provider
import navigation.Router
import rootdeps.RootDependenciesImpl

/**
 * The app's one router, and the Router that carries the root's transport effects out on it; the screen keys and
 * the links' parser (the app's links open their screens through the router).
 */
class NavigationComponentImpl(private val app: Application) {

    /** The app's screen keys (the root graph's, looked up at each call). */
    fun screenProvider(): ScreenProvider = RootDependenciesImpl.lazyScreenProvider { app }

    val deepLinkUrlParserProvider: Provider<DeepLinkParser> =
        Provider { DeepLinkParserImpl(DeepLinkResolverImpl(app, screenProvider()), SharedUrlParser()) }

    val appRouter = AppRouter(deepLinkHandler = deepLinkUrlParserProvider.get())

    val routerProvider: Provider<Router> = Provider {
        object : Router {
            override fun route(effect: Any?) {
                if (effect is ChainResult) appRouter.dispatch(effect)
            }
        }
    }
}
