package main.handler

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import api.Confirm18PlusApi
import api.ProfileApi
import app.adult.PostUserAdultUseCase
import app.config2.ApiConfig
import app.di.MainComponentImpl
import app.effects2.ErrorHandler
import app.navigation2.requireNavigationControllerAny
import app.settings3.Marker
import app.transform.EmailValidationReducer
import app.transform.NameValidationReducer
import app.transform.ProfileFormReducer
import app.ui.events.ProfileDataViewModel
import app.validation.EmailValidator
import bonus.account.UserTheme
import config.AppConfigProvider
import dates.DateFormats
import io.reactivex.rxjava3.core.Flowable
import javax.inject.Provider
import profiledomain.GetProfileDataUseCase
import profiledomain.UpdateEmailUseCase
import ru.av.feature.profile.screens.profile.view.ProfileDataFragment
import ru.av.vkusomania.App
import theme.GetUserThemeUseCase
import view.shape.DeliveryIconMapper
import java.util.TimeZone

/**
 * The profile data screen's graph, one per fragment: its view model over the app graph's profile API and settings,
 * the router that opened the screen, and the app's addresses that the birth date and phone rows read.
 */
class ProfileDataComponentImpl(val fragment: ProfileDataFragment) {
    private val app get() = fragment.requireContext().applicationContext as App
    private val graph get() = app.mainComponent.component() as MainComponentImpl

    val navigator: Marker by lazy { fragment.requireNavigationControllerAny() }

    val appConfigProvider: AppConfigProvider by lazy {
        val config = ApiConfig()
        object : AppConfigProvider {
            override val helpUrl = config.helpUrl
            override val helpSendLetterUrl = config.helpSendLetterUrl
            override val recommendationsUrl = config.recommendationsUrl
        }
    }

    /** The error module the fragment's error delegate is made from (none: the delegate needs only the handler). */
    val themeProvider: Any? = null

    /** The view model's error handler, whose alerts the fragment shows. */
    val errorHandlerProvider: Provider<ErrorHandler> = Provider { profileDataViewModel().errorHandler }

    fun profileDataViewModel(): ProfileDataViewModel = ViewModelProvider(fragment, viewModelFactory {
        initializer {
            val retrofit = graph.retrofitProvider.get()
            val profileApi = retrofit.create(ProfileApi::class.java)
            val format = DateFormats.dateFormat()
            // Profile dates are formatted in GMT.
            format.timeZone = TimeZone.getTimeZone("GMT")
            val settings = graph.splashRepositoryProvider.get()
            ProfileDataViewModel(
                createSavedStateHandle(),
                app,
                GetUserThemeUseCase(graph.userThemeRepository()),
                GetProfileDataUseCase(profileApi),
                ProfileFormReducer(NameValidationReducer(app), EmailValidationReducer(app, EmailValidator), format),
                profileApi,
                UpdateEmailUseCase(profileApi),
                PostUserAdultUseCase(retrofit.create(Confirm18PlusApi::class.java)),
                settings,
                settings,
                format,
                DeliveryIconMapper(),
                DeliveryIconMapper(),
                ErrorHandler(),
            )
        }
    })[ProfileDataViewModel::class.java]
}
