package family

import dagger.internal.Preconditions
import dagger.internal.DoubleCheck
import androidx.appcompat.app.e_2
import app.util3.AppUtils
import component.Component
import javax.inject.Provider as Provider2
import enterphone.screen.ScreenViewModelFactory
import family4.FamilyViewModel
import app.settings3.Marker
import ru.av.feature.loyalty.screens.family.main.view.FamilyFragment

class FamilyViewModelProvider(
    private val component: Component,
    private val fragment: FamilyFragment
) : FamilyProvider {
    /**
     * Resolved once through AppUtils.LOOKUP_RESOLVER. createViewModel reads the Marker from it on
     * every call.
     */
    private var navControllerProvider: Provider2<Marker> = DoubleCheck.provider(AppUtils.LOOKUP_RESOLVER)

    override fun createViewModel(): FamilyViewModel {
        val navController = navControllerProvider.get()
        val screenProvider = component.screenProvider()
        val getUserThemeUseCase = component.getUserThemeUseCase()
        val factory = ScreenViewModelFactory(fragment, navController, screenProvider, getUserThemeUseCase)
        // The factory receives the fragment, the Marker, the screen provider and the theme use
        // case. The view model is requested against the fragment's viewModelStore.
        return e_2(fragment.viewModelStore, factory, 0)
            .m(FamilyViewModel::class.java)
            .also { Preconditions.checkNotNull(it) }
    }
}
