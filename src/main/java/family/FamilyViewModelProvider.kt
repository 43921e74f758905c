package family

import dagger.internal.Preconditions
import dagger.internal.DoubleCheck
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.MainComponentImpl
import app.navigation2.AppRouter
import javax.inject.Provider
import family4.FamilyViewModel
import app.settings3.Marker
import loyalty.levels2.LoyaltyLevelMapper
import rootdeps.RootDependenciesImpl
import ru.av.feature.loyalty.screens.family.main.view.FamilyFragment
import ru.av.vkusomania.App

/**
 * The family screen's graph, one per fragment, over the app graph (the tree built it on a component the build
 * lacks): the screen's own router, whose container holds the section chosen, and its view model.
 */
internal class FamilyViewModelProvider(
    private val fragment: FamilyFragment
) {
    private val app get() = fragment.requireContext().applicationContext as App

    /**
     * Made once: the screen's own router. createViewModel reads the Marker from it on
     * every call.
     */
    var navControllerProvider: Provider<Marker> = DoubleCheck.provider(Provider<Marker> { AppRouter() })

    fun viewModel(): FamilyViewModel = createViewModel()

    fun createViewModel(): FamilyViewModel {
        val navController = navControllerProvider.get()
        val screenProvider = RootDependenciesImpl.lazyScreenProvider { app }
        val getUserThemeUseCase = LoyaltyLevelMapper((app.mainComponent.component() as MainComponentImpl).loyaltyRepositoryProvider.get())
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                FamilyViewModel(SavedStateHandle(), navController, screenProvider, getUserThemeUseCase) as T
        }
        // The factory receives the fragment, the Marker, the screen provider and the theme use
        // case. The view model is requested against the fragment's viewModelStore.
        return ViewModelProvider(fragment.viewModelStore, factory)[FamilyViewModel::class.java]
            .also { Preconditions.checkNotNull(it) }
    }
}
