/*
 * Builds the About screen's dependency graph from its fragment and hands out that screen's view
 * model. `create` wraps the activity's application in an `AppComponent` and pairs it with a screen
 * provider in a `ParentComponent`, then adds the fragment and the navigation controller found for
 * it. `provideViewModel` gathers the application, a user-theme use case built from the main
 * component's repository, the system clipboard and a new `EffectObserver`. It passes them to a
 * factory scoped to the fragment. `create` needs an attached fragment, because `requireActivity`
 * throws otherwise.
 */
package aboutapp

import about.AboutAppViewModel
import aboutappdependencies.ParentComponent
import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.contract.AppComponent
import app.module.EffectObserver
import app.navigation2.requireNavigationControllerAny
import app.settings3.Marker
import bonus.account.UserTheme
import dagger.internal.Preconditions
import io.reactivex.rxjava3.core.Flowable
import rootdeps.RootDependenciesImpl
import ru.av.feature.aboutapp.screens.aboutapp.view.AboutAppFragment
import screenproviders.ScreenProviderHolder
import theme.GetUserThemeUseCase as LoyaltyLevelMapper

/** The About screen's graph, as its fragment asks for it. */
interface AboutAppComponent {
    fun provideViewModel(): AboutAppViewModel

    companion object {
        /** Built on the app's graph, the root's screen keys and the router that opened [fragment]. */
        fun create(fragment: AboutAppFragment): AboutAppComponent {
            val application = fragment.requireActivity().application
            val screens = RootDependenciesImpl.lazyScreenProvider { application }
            // The holder's lambda returns the same `screens` instance each time it runs, so every
            // consumer shares one provider.
            val parent = ParentComponent(AppComponent(application), ScreenProviderHolder { screens })
            return AboutAppComponentImpl(parent, fragment, fragment.requireNavigationControllerAny())
        }
    }
}

class AboutAppComponentImpl(
    val parentComponent: ParentComponent,
    val aboutAppFragment: AboutAppFragment,
    val navigator: Marker
) : AboutAppComponent {

    override fun provideViewModel(): AboutAppViewModel {
        val application = parentComponent.appComponentBase.application
        Preconditions.checkNotNullFromProvides(application)
        // Both casts are unchecked at compile time: if the application is not that `App` class, or
        // its component is not `MainComponentImpl`, this throws `ClassCastException`.
        val getUserThemeUseCase = LoyaltyLevelMapper(((application as ru.av.vkusomania.App).mainComponent.component() as app.di.MainComponentImpl).userThemeRepository())
        val clipboard = application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // `checkNotNullFromProvides` throws if the system returns no clipboard service, so a null
        // never reaches the view model.
        Preconditions.checkNotNullFromProvides(clipboard)
        // These dependencies are built on every call. The initializer below runs only when the
        // fragment's store has no `AboutAppViewModel` yet; otherwise the stored model keeps the
        // dependencies it was created with.
        val rootTransportEffectSource = EffectObserver(1)

        // Resolved against the fragment's viewModelStore, so a recreated view gets the same model.
        val viewModel = ViewModelProvider(aboutAppFragment, viewModelFactory {
            initializer {
                // `createSavedStateHandle` reads the creation extras that the fragment supplies,
                // so saved state is restored after the process is recreated.
                AboutAppViewModel(
                    application,
                    createSavedStateHandle(),
                    navigator,
                    getUserThemeUseCase,
                    clipboard,
                    rootTransportEffectSource
                )
            }
        })[AboutAppViewModel::class.java]
        Preconditions.checkNotNull(viewModel)
        return viewModel
    }
}
