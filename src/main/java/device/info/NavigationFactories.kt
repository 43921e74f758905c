package device.info

import app.navigation2.AppRouter
import javax.inject.Provider

/** The router of a screen that hosts its own screens (the loyalty feed's tab): a new one each get. */
object NavigationFactories {
    @JvmField
    val navigatorFactory: Provider<AppRouter> = Provider { AppRouter() }
}
