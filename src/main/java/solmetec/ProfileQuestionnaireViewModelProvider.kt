/*
 * Builds the profile questionnaire view model by hand from the app's main component. A profile API
 * created from the shared Retrofit provider feeds the questionnaire, answers and stored-profile
 * repositories, and these back the use cases handed to the view model. Apart from the error
 * handler, all these objects are created again on each getViewModel call. The view model itself is
 * created only when the fragment's store holds none, through a lambda factory that captures them.
 */
package solmetec

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import answersdata.ProfileAnswersLocalSource
import answersdata.ProfileAnswersRepositoryImpl
import api.ProfileApi
import app.di.MainComponentImpl
import app.profile.questionnaire.ProfileQuestionNetworkMapper
import app.profile.questionnaire.ProfileQuestionnaireLocalSource
import app.profile.questionnaire.ProfileQuestionnaireRepositoryImpl
import app.profile6.ProfileApiHolder
import checks.NullChecks
import dates.DateFormats
import app.effects2.ErrorHandler
import app.settings3.Marker
import navigation.ProfileQuestionnaireNavigationController
import profileusecases.GetProfileDataUseCase
import profileusecases.StoredProfileRepository
import questionnaireusecases.CancelProfileQuestionnaireUseCase
import questionnaireusecases.LoadProfileQuestionnaireUseCase
import questionnaireusecases.ObserveProfileQuestionnaireUseCase
import questionnaireusecases.PushProfileAnswersUseCase
import questionnaireusecases.SaveProfileAnswerUseCase
import app.events8.ProfileQuestionnaireViewModel
import namevalidation.NameValidator
import questionnairemapping.QuestionnaireItemsMapper
import ru.av.feature.solmetec.screens.solmetec.view.ProfileQuestionnaireFragment
import app.validation.EmailValidator
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Builds the questionnaire view model from the app's graph and the given fragment and
 * navController.
 */
class ProfileQuestionnaireViewModelProvider(
    val appComponent : MainComponentImpl,
    val fragment : ProfileQuestionnaireFragment,
    val navController : Marker,
) : ProfileQuestionnaireComponent {
    /**
     * DoubleCheck makes the first get create one ErrorHandler, and every later get on this
     * provider instance returns that same object.
     */
    var errorHandler: javax.inject.Provider<ErrorHandler> = dagger.internal.DoubleCheck.provider(javax.inject.Provider { ErrorHandler() })

    override fun getViewModel() : ProfileQuestionnaireViewModel{
        val application = appComponent.application
        NullChecks.checkFromComponent(application)

        // The questionnaire and its answers live as long as the screen's graph; both reach the
        // server through the app's profile API.
        val profileApi = appComponent.retrofitProvider.get().create(ProfileApi::class.java)
        NullChecks.checkFromComponent(profileApi)
        val questionnaireRepository = ProfileQuestionnaireRepositoryImpl(
            ProfileApiHolder(profileApi), ProfileQuestionnaireLocalSource(), ProfileQuestionNetworkMapper()
        )
        // Each repository gets its own ProfileApiHolder, but both wrap the same profileApi. The
        // observe use case combines the questionnaire repository with the answers repository.
        val answersRepository = ProfileAnswersRepositoryImpl(ProfileApiHolder(profileApi), ProfileAnswersLocalSource())
        val useCase = ObserveProfileQuestionnaireUseCase(questionnaireRepository, answersRepository)

        val pushProfileAnswersUseCase = PushProfileAnswersUseCase(answersRepository)

        // Answers are saved through the questionnaire repository's own localSource instance rather
        // than a new one, so saving and the questionnaire repository share that source.
        val saveProfileAnswerUseCase = SaveProfileAnswerUseCase(questionnaireRepository.localSource, answersRepository)

        // The profile is reloaded into the app's profile store, where the questionnaire check reads it.
        val profileRepository = StoredProfileRepository(profileApi, appComponent.profileRepositoryProvider.get().profileStorage)
        // The profile is stored in the app-wide profile storage taken from
        // profileRepositoryProvider, not a screen-local one.
        val profileDataUseCase = GetProfileDataUseCase(profileRepository)

        val cancelProfileQuestionnaireUseCase = CancelProfileQuestionnaireUseCase(answersRepository)

        // Loading shares the same three repository instances used by the other use cases, so every
        // use case acts on one set of repositories.
        val loadUseCase = LoadProfileQuestionnaireUseCase(profileRepository, questionnaireRepository, answersRepository)

        // The date pattern is formatted with the device's default locale as it stands when
        // getViewModel runs.
        val questionnaireItemsMapper = QuestionnaireItemsMapper(SimpleDateFormat(DateFormats.DAY_MONTH_YEAR_DOT_SEPARATED, Locale.getDefault()))
        val emailValidator = EmailValidator
        val nameValidator = NameValidator()
        // Resolved before the factory is built, so the initializer captures the single
        // ErrorHandler held by errorHandler.
        val resolvedErrorHandler = errorHandler.get()

        // The initializer runs only when the fragment's ViewModelStore has no
        // ProfileQuestionnaireViewModel yet. createSavedStateHandle reads the creation extras the
        // fragment supplies.
        val factory = viewModelFactory {
            initializer {
                ProfileQuestionnaireViewModel(
                    createSavedStateHandle(),
                    application,
                    useCase,
                    pushProfileAnswersUseCase,
                    profileDataUseCase,
                    ProfileQuestionnaireNavigationController(navController),
                    saveProfileAnswerUseCase,
                    questionnaireItemsMapper,
                    loadUseCase,
                    cancelProfileQuestionnaireUseCase,
                    emailValidator,
                    nameValidator,
                    resolvedErrorHandler
                )
            }
        }

        // Scoped to the fragment, so the view model outlives configuration changes and is cleared
        // with the fragment's store.
        val viewModel = ViewModelProvider(fragment, factory)[ProfileQuestionnaireViewModel::class.java]
        NullChecks.checkFromProvides(viewModel)
        return viewModel
    }
}
