package onboardingdi

import app.contract.AppComponent
import app.di.MainComponentImpl
import app.effects2.ErrorHandler
import app.navigation2.requireNavigationControllerAny
import app.settings3.Marker
import dagger.internal.DoubleCheck
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Provider
import location.data.LocationRepositoryImpl
import location.holders.GetLocationUseCase
import ru.av.feature.onboarding.screens.onboarding.view.OnboardingFragment
import ru.av.feature.seltafen.presentation.LocationViewModelDelegate
import ru.av.feature.seltafen.presentation.LocationViewModelDelegateImpl
import ru.av.feature.seltafen.view.LocationUiDelegateImpl
import ru.av.vkusomania.App

/** The onboarding screen's graph, as its fragment asks for it. */
interface OnboardingComponent {
    companion object {
        /** Built on the app's graph and the router that opened [fragment]. */
        fun create(fragment: OnboardingFragment): OnboardingComponent {
            val application = fragment.requireActivity().application
            val graph = (application as App).mainComponent.component() as MainComponentImpl
            return OnboardingComponentImpl(AppComponent(application), graph, fragment, fragment.requireNavigationControllerAny())
        }
    }
}

class OnboardingComponentImpl(
    val dependencies: AppComponent,
    val appComponent: MainComponentImpl,
    val fragment: OnboardingFragment,
    val navigator: Marker,
) : OnboardingComponent {

    /** The screen's errors: the view model reports them, the screen shows them. */
    val errorHandlerProvider: Provider<ErrorHandler> = DoubleCheck.provider(Provider { ErrorHandler() })

    /** The location step's device location, asked for with the permission prompt. */
    val locationViewModelDelegateProvider: Provider<LocationViewModelDelegate> = DoubleCheck.provider(Provider {
        LocationViewModelDelegateImpl(GetLocationUseCase(LocationRepositoryImpl(dependencies.application)), CompositeDisposable())
    })

    /** The location delegate's screen half: the permission prompt and the location settings dialog. */
    val locationUiDelegateProvider: Provider<LocationUiDelegateImpl> = DoubleCheck.provider(Provider {
        LocationUiDelegateImpl(locationViewModelDelegateProvider.get())
    })
}
