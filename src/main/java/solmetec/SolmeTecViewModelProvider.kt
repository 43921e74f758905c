package solmetec

import androidx.appcompat.app.e_2
import app.contract.AppComponent
import bundle.BundleFactory
import checks.NullChecks
import com.bumptech.glide.c_2
import common.IndexedHolder
import dates.DateFormats
import app.factories.ComponentFactory
import app.effects2.ErrorHandler
import inject.CachedProvider
import namevalidation.NameValidator
import app.settings3.Marker
import profiledata.ProfileDataUseCase
import profiledependencies.Dependencies
import profiledependencies.DependenciesImpl
import profilefactory.ProfileQuestionnaireViewModelFactory
import profilequestionnaire.CancelProfileQuestionnaireUseCase
import profilequestionnaire.LoadProfileQuestionnaireHolder
import profilequestionnaire.LoadProfileQuestionnaireUseCase
import profilequestionnaire.ProfileQuestionnaireUseCaseFactory
import profilequestionnaire.PushProfileAnswersUseCase
import profilequestionnaire.SaveProfileAnswerUseCase
import javax.inject.Provider as Provider2
import app.events8.EventBus
import app.events8.ProfileQuestionnaireViewModel
import questionnairemapping.QuestionnaireItemsMapper
import ru.av.feature.solmetec.screens.solmetec.view.SolmeTecFragment
import app.validation.EmailValidator

/**
 * Builds the questionnaire view model from the component behind dependencies and the given
 * fragment and navController.
 */
class SolmeTecViewModelProvider(
    val appComponent : IndexedHolder,
    val dependencies: Dependencies,
    val fragment : SolmeTecFragment,
    val navController : Marker,
) : SolmeTecComponent {
    var eventBus: Provider2 = CachedProvider.of(BundleFactory.eventBusFactory)

    var errorHandler: Provider2 = CachedProvider.of(ComponentFactory.errorHandlerFactory(appComponent))

    override fun getViewModel() : ProfileQuestionnaireViewModel{
        // This is an unchecked downcast, so any other Dependencies implementation throws
        // ClassCastException here.
        val dependenciesImpl = dependencies as DependenciesImpl
        // appComponent must be an AppComponent, and the same cast repeats for component below.
        val application = (dependenciesImpl.appComponent as AppComponent).application
        NullChecks.checkFromComponent(application)
        val component = dependenciesImpl.appComponent as AppComponent

        // Each use case takes its own shopApi call, and each result passes
        // NullChecks.checkFromComponent before use.
        val shopApi = component.shopApi()
        NullChecks.checkFromComponent(shopApi)
        val guestManager = component.guestManager()
        NullChecks.checkFromComponent(guestManager)
        val useCase = ProfileQuestionnaireUseCaseFactory(shopApi, guestManager)

        val pushShopApi = component.shopApi()
        NullChecks.checkFromComponent(pushShopApi)
        val pushProfileAnswersUseCase = PushProfileAnswersUseCase(pushShopApi)

        val saveShopApi = component.shopApi()
        NullChecks.checkFromComponent(saveShopApi)
        val saveProfileAnswerUseCase = SaveProfileAnswerUseCase(saveShopApi)

        // The three sharedPrefsProvider calls feed profile data, cancel and load separately.
        val sharedPrefsProvider = component.sharedPrefsProvider()
        NullChecks.checkFromComponent(sharedPrefsProvider)
        val profileDataUseCase = ProfileDataUseCase(sharedPrefsProvider)

        val cancelPrefsProvider = component.sharedPrefsProvider()
        NullChecks.checkFromComponent(cancelPrefsProvider)
        val cancelProfileQuestionnaireUseCase = CancelProfileQuestionnaireUseCase(cancelPrefsProvider)

        val sharedPreferencesProvider = component.sharedPrefsProvider()
        NullChecks.checkFromComponent(sharedPreferencesProvider)
        val loadShopApi = component.shopApi()
        NullChecks.checkFromComponent(loadShopApi)
        val loadGuestManager = component.guestManager()
        NullChecks.checkFromComponent(loadGuestManager)
        // The load holder pairs the prefs provider with a LoadProfileQuestionnaireUseCase built on
        // its own shopApi and guestManager.
        val loadUseCase = LoadProfileQuestionnaireHolder(
            sharedPreferencesProvider,
            LoadProfileQuestionnaireUseCase(loadShopApi, loadGuestManager)
        )

        // eventBus is typed as Provider2, so its result is cast and any other type throws
        // ClassCastException.
        val messageFragmentEffectPublisher = eventBus.get() as EventBus
        val questionnaireItemsMapper = QuestionnaireItemsMapper(c_2.i(DateFormats.BIRTHDAY), 1)
        val emailValidator = EmailValidator()
        val nameValidator = NameValidator()
        // The same cast rule applies to the errorHandler provider.
        val resolvedErrorHandler = errorHandler.get() as ErrorHandler

        // All arguments are positional, so two swapped values of compatible types would not show
        // at compile time.
        val factory = ProfileQuestionnaireViewModelFactory(
            fragment,
            application,
            useCase,
            pushProfileAnswersUseCase,
            profileDataUseCase,
            navController,
            messageFragmentEffectPublisher,
            saveProfileAnswerUseCase,
            questionnaireItemsMapper,
            loadUseCase,
            cancelProfileQuestionnaireUseCase,
            emailValidator,
            nameValidator,
            resolvedErrorHandler
        )

        // Store and factory come from this fragment, and m's result is cast to the questionnaire
        // view model type.
        val viewModel = e_2(fragment.viewModelStore, factory, 0)
            .m(ProfileQuestionnaireViewModel::class.java) as ProfileQuestionnaireViewModel
        // The view model is checked with checkFromProvides before it reaches the caller.
        NullChecks.checkFromProvides(viewModel)
        return viewModel
    }
}
