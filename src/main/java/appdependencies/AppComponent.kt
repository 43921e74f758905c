package appdependencies

import app.config.AppConfig
import android.app.Application

/**
 * The app-level component that a screen looks up in its parent fragments, its activity, then the
 * application (App.appComponent()). Its settings are read once, when first asked for.
 */
open class AppComponent(val app: Application) {
    val appConfig: Lazy<AppConfig> = lazy { AppConfig() }
}
