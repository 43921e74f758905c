package navigationdi

import app.navigation2.AppRouter
import app.navigation2.ChainResult
import javax.inject.Provider
import navigation.Router

/** The app's one router, and the Router that carries the root's transport effects out on it. */
class NavigationComponentImpl {
    val appRouter = AppRouter()

    val routerProvider: Provider<Router> = Provider {
        object : Router {
            override fun route(effect: Any?) {
                if (effect is ChainResult) appRouter.dispatch(effect)
            }
        }
    }
}
