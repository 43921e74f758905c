package aboutapp

import about.AboutAppViewModel
import android.content.ClipboardManager
import androidx.appcompat.app.e_2
import app.anniversary.di.ScreenViewModelFactory
import app.contract.AppComponentBase
import app.injection.RootComponent
import app.injection.RootDependencies
import app.settings3.Marker
import dependencies.ConfigProvider
import dagger.internal.Preconditions
import parent.ParentComponent
import parent.ParentComponentImpl
import ru.av.feature.aboutapp.screens.aboutapp.view.AboutAppFragment
import loyalty.levels2.LoyaltyLevelMapper

class AboutAppComponent(
    val parentComponent: ParentComponent,
    dependencies: RootDependencies,
    val aboutAppFragment: AboutAppFragment,
    val navigator: Marker
) : AboutAppScreenComponent {
    val transportEffectProvider: ConfigProvider = dependencies

    override fun provideViewModel(): AboutAppViewModel {
        // The parent must be a ParentComponentImpl whose component is an AppComponentBase. Any
        // other type throws ClassCastException here.
        val parent = parentComponent as ParentComponentImpl
        val application = (parent.component as AppComponentBase).application
        // Each dependency is null-checked before it reaches the factory, so a missing binding
        // fails here rather than inside the view model.
        Preconditions.checkNotNullFromProvides(application)
        val component = parent.component as AppComponentBase
        val featureSource = component.featureSource()
        Preconditions.checkNotNullFromProvides(featureSource)
        val getUserThemeUseCase = LoyaltyLevelMapper(featureSource)
        val appConfigProvider = component.appConfigProvider
        Preconditions.checkNotNullFromProvides(appConfigProvider)
        val clipboard =
            component.clipboardManagerProvider.get() as ClipboardManager
        Preconditions.checkNotNullFromProvides(clipboard)
        // The dependencies passed to the constructor must also be a RootComponent, or this cast
        // throws.
        val rootTransportEffectSource = (transportEffectProvider as RootComponent).rootTransportEffectSource()
        Preconditions.checkNotNullFromProvides(rootTransportEffectSource)

        val provider = ScreenViewModelFactory(
            aboutAppFragment,
            application,
            navigator,
            getUserThemeUseCase,
            appConfigProvider,
            clipboard,
            rootTransportEffectSource
        )
        // Resolved against the fragment's viewModelStore using the factory built above.
        val viewModel = e_2(aboutAppFragment.viewModelStore, provider, 0).m(AboutAppViewModel::class.java)
        // A null result fails here instead of being returned to the caller.
        Preconditions.checkNotNull(viewModel)
        return viewModel
    }
}
