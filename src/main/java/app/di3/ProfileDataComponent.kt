/*
 * Assembles the profile-data screen's view model. Provider fields are wired once when the
 * component is built: property initializers run first, then init combines them into
 * observeProfileProvider and themeProvider. Each call to provideViewModel reaches the app
 * component through dependencies and pulls the profile, adult-mode, theme and user-preference
 * repositories and the application from it. It wraps each repository in a use case, adds the date
 * and field mappers, and takes the validation strategy and error handler from the two providers
 * built in init. All of these go to ProfileDataViewModelFactory, and the result is looked up
 * against the fragment's view-model store.
 */
package app.di3

import androidx.appcompat.app.e_2
import app.contract.AppComponentBase
import app.common2.TypedHolder
import app.delivery2.FeatureViewModelProvider
import app.di2.ServiceFactory
import app.effects2.ErrorHandler
import app.factories.ComponentFactory
import app.factory2.DateFormats
import mapping2.InstantPayMapper
import app.productcollection2.ComponentProvider
import app.profile.factory.ProfileDataViewModelFactory
import app.profile.mappers.FeatureLogger
import app.profile.theme.ProfileLogoutUseCase
import profile4.AuthSettingsUseCase
import profile4.EmailCheckUseCase
import profile4.ProfileSecondaryConfigProvider
import profile4.SettingsGateway
import profile4.SettingsHolder
import app.providers.DateUtils2
import app.session.ProfileDependencies
import app.session.ServiceBinder
import app.settings3.Marker
import app.transform.Transformer
import app.ui.events.ProfileDataViewModel
import view.shape.DeliveryIconMapper
import java.util.TimeZone
import ru.av.feature.profile.screens.profile.view.ProfileDataFragment
import temporal.query.DateTimeQuery

class ProfileDataComponent(
    parentComponent: DateTimeQuery,
    dependencies: ProfileDependencies,
    profileDataFragment: ProfileDataFragment,
    navigator: Marker
) : ProfileComponentApi {
    /**
     * These hold the constructor arguments; provideViewModel reads profileDataFragment and
     * dependencies, while parentComponent is used only when themeProvider is built in init.
     */
    val profileDataFragment: ProfileDataFragment = profileDataFragment
    val parentComponent: DateTimeQuery = parentComponent
    val dependencies: ProfileDependencies = dependencies
    val navigator: Marker = navigator

    /**
     * Kotlin runs property initializers and init in textual order, so this and nameMapperProvider
     * must stay above init, which reads both.
     */
    var userProfileRepository = ProviderFactory(dependencies, 0)
    var nameMapperProvider = uf.c_2.b(ServiceFactory(userProfileRepository, 15))
    /**
     * Declared without a value and assigned in init, which Kotlin requires before the constructor
     * finishes.
     */
    var observeProfileProvider: bi.a_2<*>
    var themeProvider: bi.a_2<*>

    init {
        // Built over the same dependencies as userProfileRepository and differs only in its
        // integer argument.
        val providerFactory = ProviderFactory(dependencies, 1)
        val featureViewModelProvider = uf.c_2.b(FeatureViewModelProvider(userProfileRepository, providerFactory, 20))
        val viewModelFactory = DateUtils2.dateFormats
        // provideViewModel casts this provider's value to Transformer and passes it as the
        // validation strategy.
        observeProfileProvider = uf.c_2.b(ComponentProvider(nameMapperProvider, featureViewModelProvider, viewModelFactory, 8))
        // Built from parentComponent; provideViewModel casts its value to ErrorHandler, so it
        // supplies the error handler despite its name.
        themeProvider = uf.c_2.b(ComponentFactory.of(parentComponent))
    }

    override fun provideViewModel(): ProfileDataViewModel {
        val fragment = profileDataFragment
        // dependencies must be a ServiceBinder whose appComponent is an AppComponentBase,
        // otherwise a ClassCastException occurs here when the view model is requested, not when
        // the component is constructed.
        val serviceBinder = dependencies as ServiceBinder
        val profileRepository = (serviceBinder.appComponent as AppComponentBase).profileRepository()
        ya.d_2.g(profileRepository)
        // profileRepository() is called separately for each of the observe, update and email use
        // cases, and each result is wrapped on its own.
        val observeProfileDataUseCase = ProfileSecondaryConfigProvider(profileRepository)
        val profileDataValidationStrategy = observeProfileProvider.get() as Transformer
        val appComponent = serviceBinder.appComponent
        val updateProfileRepository = (appComponent as AppComponentBase).profileRepository()
        ya.d_2.g(updateProfileRepository)
        val updateProfileUseCase = TypedHolder(updateProfileRepository)
        val emailRepository = (appComponent as AppComponentBase).profileRepository()
        ya.d_2.g(emailRepository)
        val updateEmailUseCase = EmailCheckUseCase(emailRepository)
        // adultModeRepository() follows the same pattern for the post, observe and save use cases;
        // only the save use case also needs userPreferences.
        val postAdultRepository = (appComponent as AppComponentBase).adultModeRepository()
        ya.d_2.g(postAdultRepository)
        val postUserAdultUseCase = SettingsGateway(postAdultRepository)
        val observeAdultRepository = (appComponent as AppComponentBase).adultModeRepository()
        ya.d_2.g(observeAdultRepository)
        val observeUserAdultUseCase = SettingsHolder(observeAdultRepository)
        val component = appComponent as AppComponentBase
        val saveAdultRepository = component.adultModeRepository()
        ya.d_2.g(saveAdultRepository)
        val userPreferences = component.userPreferences()
        ya.d_2.g(userPreferences)
        val saveUserAdultUseCase = AuthSettingsUseCase(saveAdultRepository, userPreferences)
        val format = DateFormats.dateFormat()
        // Profile dates are formatted in GMT.
        format.timeZone = TimeZone.getTimeZone("GMT")
        // The mapper receives format only after its time zone has been changed.
        val userProfileToProfileDataUiModelMapper = InstantPayMapper(format)
        // The name and birth-date mappers are two separate DeliveryIconMapper instances, one for
        // each factory argument.
        val profileNameUIModelToUserProfileMapper = DeliveryIconMapper()
        val profileBirthDateUiModelToUserProfileMapper = DeliveryIconMapper()
        val profileGenderUiModelToUserProfileMapper = FeatureLogger()
        val errorHandler = themeProvider.get() as ErrorHandler
        val themeRepository = (appComponent as AppComponentBase).themeRepository()
        ya.d_2.g(themeRepository)
        val getUserThemeUseCase = ProfileLogoutUseCase(themeRepository)
        val context = (appComponent as AppComponentBase).application
        ya.d_2.g(context)
        // The arguments are positional, so their order must match the factory's parameters.
        val factory = ProfileDataViewModelFactory(
            fragment,
            context,
            getUserThemeUseCase,
            observeProfileDataUseCase,
            profileDataValidationStrategy,
            updateProfileUseCase,
            updateEmailUseCase,
            postUserAdultUseCase,
            observeUserAdultUseCase,
            saveUserAdultUseCase,
            userProfileToProfileDataUiModelMapper,
            profileNameUIModelToUserProfileMapper,
            profileBirthDateUiModelToUserProfileMapper,
            profileGenderUiModelToUserProfileMapper,
            errorHandler,
        )
        // The lookup uses the fragment's viewModelStore, this factory and the ProfileDataViewModel
        // class.
        val viewModel = e_2(fragment.viewModelStore, factory, 0).m(ProfileDataViewModel::class.java)
        ya.d_2.h(viewModel)
        return viewModel
    }

}
