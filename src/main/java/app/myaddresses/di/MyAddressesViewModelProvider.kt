/*
 * Assembles the AddressListViewModel for MyAddressesFragment by hand from a core component, a
 * dependency component and a root component. createViewModel pulls repositories and helpers out of
 * these components, casting them to their concrete implementation classes, and builds the profile
 * address use cases. It hands all of them, with the fragment and navController, to a
 * FragmentViewModelFactory used together with the fragment's viewModelStore. Because of the casts,
 * it works only with MyAddressesDepComponentImpl, with RootComponentImpl, and with an api that is
 * an AppComponent; any other implementation throws ClassCastException.
 */
package app.myaddresses.di

import androidx.appcompat.app.e_2
import app.addresses.AddressListViewModel
import app.addressmap.AddressMapEventPublisher
import app.checks.Preconditions
import app.contract.AppComponent
import app.core.CoreComponent
import app.effects2.ErrorHandler
import app.factories.ComponentFactory
import app.featuretoggle.IsFeatureToggleEnabledUseCase
import app.inject.DoubleCheck
import app.myaddresses.deps.MyAddressesDepComponent
import app.myaddresses.deps.MyAddressesDepComponentImpl
import app.myaddresses.mapper.UserAddressToProfileAddressUiModelMapper
import app.settings3.Marker
import app.profile.usecase.DeleteProfileAddressUseCase
import app.profile.usecase.ObserveProfileDataUseCase
import app.profile.usecase.ProfileAddressUseCase
import app.profile.usecase.UpdateProfileAddressUseCase
import app.profileaddresses.GetProfileAddressesUseCase
import app.root.RootComponent
import app.root.RootComponentImpl
import app.screen.ScreenProviderHolder
import app.theme.GetUserThemeUseCase
import ru.av.feature.myaddresses.screens.addresses.view.MyAddressesFragment
import savedaddresses.FragmentViewModelFactory

class MyAddressesViewModelProvider(
    coreComponent: CoreComponent,
    depComponent: MyAddressesDepComponent,
    parentComponent: RootComponent,
    val fragment: MyAddressesFragment,
    navController: Marker
) : MyAddressesDependencies {

    val navController: Marker
    val depComponent: MyAddressesDepComponent
    val parentComponent: RootComponent
    val coreComponent: CoreComponent
    /**
     * Uses the constructor parameter coreComponent, because this initializer runs before the init
     * block assigns the field of the same name.
     */
    val errorHandlerProvider = DoubleCheck.provider(
        ComponentFactory.of(coreComponent)
    )

    init {
        this.parentComponent = parentComponent
        this.depComponent = depComponent
        this.navController = navController
        this.coreComponent = coreComponent
    }

    /**
     * Builds a new use case on every call; createViewModel calls it five times, so each address
     * use case gets its own instance over the same app features.
     */
    fun getIsFeatureToggleEnabledUseCaseProvider(): IsFeatureToggleEnabledUseCase {
        val features = ((depComponent as MyAddressesDepComponentImpl).api as AppComponent).appFeatures()
        Preconditions.checkNotNullFromComponent(features)
        return IsFeatureToggleEnabledUseCase(features)
    }

    fun createViewModel(): AddressListViewModel {
        val depComponentImpl = depComponent as MyAddressesDepComponentImpl
        // The screen provider is read from depComponentImpl.clock, which must implement
        // ScreenProviderHolder.
        val screenProvider = (depComponentImpl.clock as ScreenProviderHolder).screenProvider()
        Preconditions.checkNotNullFromComponent(screenProvider)
        val addressMapEventPublisher =
            (parentComponent as RootComponentImpl).addressMapEventPublisherProvider.get() as AddressMapEventPublisher
        Preconditions.checkNotNullFromComponent(addressMapEventPublisher)
        val userThemeRepository = (depComponentImpl.api as AppComponent).userThemeRepository()
        Preconditions.checkNotNullFromComponent(userThemeRepository)
        val getUserThemeUseCase = GetUserThemeUseCase(userThemeRepository)
        val getProfileAddressesUseCase = GetProfileAddressesUseCase(
            depComponentImpl.profileRepository(),
            getIsFeatureToggleEnabledUseCaseProvider()
        )
        // Mode 0 creates an address, mode 1 makes an address the default one
        val createProfileAddressUseCase = ProfileAddressUseCase(
            depComponentImpl.profileRepository(),
            getIsFeatureToggleEnabledUseCaseProvider(),
            0
        )
        val updateProfileAddressUseCase = UpdateProfileAddressUseCase(
            depComponentImpl.profileRepository(),
            getIsFeatureToggleEnabledUseCaseProvider()
        )
        val deleteProfileAddressUseCase = DeleteProfileAddressUseCase(
            depComponentImpl.profileRepository(),
            getIsFeatureToggleEnabledUseCaseProvider()
        )
        // Reads profile data from the same repository and, unlike the other use cases, takes no
        // feature toggle.
        val observeProfileDataUseCase = ObserveProfileDataUseCase(depComponentImpl.profileRepository())
        // Same class as createProfileAddressUseCase; only the mode argument differs.
        val updateDefaultProfileAddressUseCase = ProfileAddressUseCase(
            depComponentImpl.profileRepository(),
            getIsFeatureToggleEnabledUseCaseProvider(),
            1
        )
        val userAddressToProfileAddressUiModelMapper = UserAddressToProfileAddressUiModelMapper()
        // The error handler comes from the single provider created with this object, so repeated
        // createViewModel calls share its source.
        val errorHandler = errorHandlerProvider.get() as ErrorHandler
        // Arguments go into the factory by position. The two ProfileAddressUseCase instances share
        // a type, so swapping them would still compile while mixing up creating an address and
        // making one the default.
        val factory = FragmentViewModelFactory(
            fragment,
            addressMapEventPublisher,
            observeProfileDataUseCase,
            getUserThemeUseCase,
            navController,
            screenProvider,
            getProfileAddressesUseCase,
            createProfileAddressUseCase,
            updateProfileAddressUseCase,
            deleteProfileAddressUseCase,
            updateDefaultProfileAddressUseCase,
            userAddressToProfileAddressUiModelMapper,
            errorHandler
        )
        val viewModel = e_2(fragment.viewModelStore, factory, 0).m(
            AddressListViewModel::class.java
        ) as AddressListViewModel
        Preconditions.checkNotNullFromProvides(viewModel)
        return viewModel
    }
}
