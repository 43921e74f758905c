/*
 * Builds the settings screen's view model for one fragment, wiring it by hand from the app's main
 * component. One Retrofit instance yields both the profile and the app-init APIs, one device
 * preferences store backs both setting use cases, and the router comes from the fragment's
 * navigation controller. The view model is made lazily on the first read of viewModel() or
 * errorHandlerProvider. After that the fragment's ViewModelStore keeps it, so later reads get the
 * same instance while that store lives.
 */
package settingsdi

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import api.AppInitApi
import api.ProfileApi
import app.bonus.GetBonusAccountUseCase
import app.di.MainComponentImpl
import app.effects2.ErrorHandler
import app.navigation2.AppRouter
import app.navigation2.requireNavigationControllerAny
import app.settings3.Marker
import app.settings7.SettingsViewModel
import app.settings8.AppSettingsPreferences
import app.validation.EmailValidator
import javax.inject.Provider
import profiledomain.GetProfileDataUseCase
import profiledomain.UpdateEmailUseCase
import profiledomain.UpdateMessagingSubscriptionUseCase
import receiptdomain.GetReceiptCopywritesUseCase
import rootdeps.RootDependenciesImpl
import ru.av.feature.settings.screens.settings.view.SettingsFragment
import ru.av.vkusomania.App
import settings.screen.SettingsViewModelProvider
import settingsdomain.GetSettingUseCase
import settingsdomain.UpdateSettingUseCase
import settingsui.SettingsUiModelMapper
import theme.GetUserThemeUseCase

/**
 * One per fragment: the settings view model over the app's profile API, its receipt copy, the device's settings and
 * the router that opened the screen.
 */
internal class SettingsViewModelProviderImpl(val fragment: SettingsFragment) : SettingsViewModelProvider {

    /** Nothing reads the screen's marker; it stands for the screen in its graph. */
    val marker = object : Marker {}

    /**
     * Lazy, so nothing touches the activity or the app graph until the view model is first asked
     * for; requireActivity throws if that happens before the fragment is attached.
     */
    private val viewModel by lazy {
        ViewModelProvider(fragment, viewModelFactory {
            initializer {
                // Throws ClassCastException unless the application is App; the same holds for the
                // component, router and bonus repository casts below.
                val app = fragment.requireActivity().application as App
                val graph = app.mainComponent.component() as MainComponentImpl
                val retrofit = graph.retrofitProvider.get()
                val profileApi = retrofit.create(ProfileApi::class.java)
                // UpdateSettingUseCase and GetSettingUseCase both get this one instance, so a
                // value written through one is read back by the other from the private "settings"
                // file.
                val appSettings = AppSettingsPreferences(app.getSharedPreferences("settings", Context.MODE_PRIVATE), graph.gsonProvider.get())
                // createSavedStateHandle reads the creation extras of this initializer, so it only
                // works here, inside the factory.
                SettingsViewModel(
                    createSavedStateHandle(),
                    RootDependenciesImpl.lazyScreenProvider { app },
                    fragment.requireNavigationControllerAny() as AppRouter,
                    UpdateSettingUseCase(appSettings),
                    UpdateEmailUseCase(profileApi),
                    GetReceiptCopywritesUseCase(retrofit.create(AppInitApi::class.java)),
                    GetSettingUseCase(appSettings),
                    GetProfileDataUseCase(profileApi),
                    GetBonusAccountUseCase(graph.authTokenStorageProvider.get(), graph.bonusRepositoryProvider.get() as app.domain.BonusAccountRepository),
                    UpdateMessagingSubscriptionUseCase(profileApi),
                    SettingsUiModelMapper(),
                    ErrorHandler(),
                    EmailValidator,
                    GetUserThemeUseCase(graph.userThemeRepository()),
                )
            }
        })[SettingsViewModel::class.java]
    }

    fun viewModel(): SettingsViewModel = viewModel

    /** The view model's error handler, whose alerts the fragment shows. */
    val errorHandlerProvider = Provider { viewModel.errorHandler }
}
