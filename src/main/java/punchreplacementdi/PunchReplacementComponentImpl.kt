package punchreplacementdi

import actions.MappingActionProcessor
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.MainComponentImpl
import app.effects2.ErrorHandler
import app.events2.ActionProcessor
import app.mapping3.PunchAction
import app.mapping3.PunchViewModel
import app.navigation2.requireNavigationControllerAny
import app.questionnaire.CheckProfileQuestionnaireRequiredUseCase
import app.store3.LifecycleHolder
import buttonmapping.ButtonMapper
import comparisonmapping.ComparisonMapper
import effects.EffectsPublisher
import javax.inject.Provider
import mapper.style.StyledTextMapper
import mapping.CardItemMapper
import mapping.PunchCostTagMapper
import promo.SubscribeToPromoUseCase
import punch.arguments.PunchReplacementArguments
import rootdeps.RootDependenciesImpl
import ru.av.feature.loyalty.screens.zallavex.screens.punchreplacement.view.PunchReplacementFragment
import ru.av.vkusomania.App

/**
 * The punch replacement screen's graph, one per fragment: its view model (the two cards of the
 * arguments and their comparison; the subscription through the app graph's loyalty API after the
 * profile check), the router that opened the screen and the app's screen keys.
 */
internal class PunchReplacementComponentImpl(val fragment: PunchReplacementFragment) : PunchReplacementComponent {
    private val app get() = fragment.requireContext().applicationContext as App
    private val graph get() = app.mainComponent.component() as MainComponentImpl
    private val screens = RootDependenciesImpl.lazyScreenProvider { app }

    /** The error delegate's module: the screen has none of its own. */
    val errorHandlerModule: Any? = null

    /** The view model's error handler, whose alerts the fragment shows. */
    val errorHandlerProvider: Provider<ErrorHandler> = Provider { viewModel().errorHandler }

    fun provideStateProvider(): LifecycleHolder<*> = viewModel()

    fun provideActionProcessor(): ActionProcessor = MappingActionProcessor(viewModel()) { it as PunchAction }

    fun provideEffectPublisher(): EffectsPublisher = viewModel()

    private fun viewModel(): PunchViewModel = ViewModelProvider(
        fragment,
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val buttonMapper = ButtonMapper()
                val comparisonMapper = ComparisonMapper(buttonMapper)
                return PunchViewModel(
                    SavedStateHandle(),
                    fragment.args as PunchReplacementArguments,
                    CardItemMapper(PunchCostTagMapper(0), buttonMapper, comparisonMapper, StyledTextMapper()),
                    comparisonMapper,
                    fragment.requireNavigationControllerAny(),
                    ErrorHandler(),
                    SubscribeToPromoUseCase(graph.loyaltyApiProvider.get()),
                    CheckProfileQuestionnaireRequiredUseCase(graph.profileRepositoryProvider.get().profileStorage.profile),
                    screens,
                ) as T
            }
        },
    )[PunchViewModel::class.java]
}
