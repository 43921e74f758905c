package appdependencies

import app.di.MainComponentImpl
import authcomponent.AuthFeatureComponentImpl
import ru.av.vkusomania.App

import app.config.AppConfig
import app.obrorix.di.PromoDetailsDependencies
import app.obrorix.di.PromoDetailsDependenciesImpl
import android.app.Application
import app.screen.provider.ScreenProvider
import enterphonecomponent.EnterPhoneComponent
import rootdeps.RootDependenciesImpl

/**
 * The app-level component that a screen looks up in its parent fragments, its activity, then the
 * application (App.appComponent()). Its settings are read once, when first asked for.
 */
open class AppComponent(val app: Application) {
    val appConfig: Lazy<AppConfig> = lazy { AppConfig() }

    /** The sign-in feature's graph, on the app's session. */
    val authFeatureComponent: Lazy<AuthFeatureComponentImpl> = lazy {
        val graph = (app as App).mainComponent.component() as MainComponentImpl
        AuthFeatureComponentImpl { graph.authRepositoryProvider.get() }
    }

    /** The phone entry screen's dependencies from the app: its screens (`EnterPhoneLegalAction` builds the view model on them). */
    val enterPhoneComponentLazy: Lazy<EnterPhoneComponent> = lazy {
        object : EnterPhoneComponent {
            override fun screenProvider(): ScreenProvider = RootDependenciesImpl.lazyScreenProvider { app }
        }
    }

    /** The add-card screen's dependencies from the app: the app's graph (`CardAdditionDependencies` builds the screen's on it). */
    fun cardAdditionDependencies(): MainComponentImpl = (app as App).mainComponent.component() as MainComponentImpl

    /** The promo details screen's dependencies from the app. */
    val providerFactory: Lazy<PromoDetailsDependencies> = lazy { PromoDetailsDependenciesImpl(app as App) }
}
