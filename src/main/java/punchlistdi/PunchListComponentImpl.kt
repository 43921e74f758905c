package punchlistdi

import actions.MappingActionProcessor
import adapter.ActionViewHolder
import android.view.ViewGroup
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.MainComponentImpl
import app.effects2.ErrorHandler
import app.events2.ActionProcessor
import app.navigation2.requireNavigationControllerAny
import app.store3.LifecycleHolder
import buttonmapping.ButtonMapper
import comparisonmapping.ComparisonMapper
import effects.EffectsPublisher
import javax.inject.Provider
import loyalty.levels2.LoyaltyLevelMapper
import mapper.style.StyledTextMapper
import mapping.CardItemMapper
import mapping.PunchCostTagMapper
import punch.arguments.PunchListArguments
import punchcard.PunchCardViewHolder
import rootdeps.RootDependenciesImpl
import ru.av.feature.loyalty.screens.zallavex.screens.evsaria.view.PunchListFragment
import ru.av.vkusomania.App
import zallavex.PunchCardAction
import zallavex.PunchCardViewModel

/**
 * The punch card list screen's graph, one per fragment: its view model (the cards of the arguments, the
 * app bar in the user's level's theme from the app graph's loyalty levels), the router that opened the
 * screen, the app's screen keys and the list's card rows.
 */
internal class PunchListComponentImpl(val fragment: PunchListFragment) : PunchListComponent {
    private val app get() = fragment.requireContext().applicationContext as App
    private val graph get() = app.mainComponent.component() as MainComponentImpl
    private val screens = RootDependenciesImpl.lazyScreenProvider { app }

    /** The error delegate's module: the screen has none of its own. */
    val errorHandlerModule: Any? = null

    /** The view model's error handler, whose alerts the fragment shows. */
    val errorHandlerProvider: Provider<ErrorHandler> = Provider { viewModel().errorHandler }

    fun provideStateProvider(): LifecycleHolder<*> = viewModel()

    fun provideActionProcessor(): ActionProcessor = MappingActionProcessor(viewModel()) { it as PunchCardAction }

    fun provideEffectPublisher(): EffectsPublisher = viewModel()

    /** The list's row: a punch card, its taps handed to the view model. */
    fun providePunchCardDelegate(): (ViewGroup) -> ActionViewHolder = { parent -> PunchCardViewHolder(parent, provideActionProcessor()) }

    private fun viewModel(): PunchCardViewModel = ViewModelProvider(
        fragment,
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val buttonMapper = ButtonMapper()
                return PunchCardViewModel(
                    SavedStateHandle(),
                    fragment.requireContext().applicationContext,
                    fragment.requireNavigationControllerAny(),
                    screens,
                    CardItemMapper(PunchCostTagMapper(0), buttonMapper, ComparisonMapper(buttonMapper), StyledTextMapper()),
                    fragment.args as PunchListArguments,
                    ErrorHandler(),
                    LoyaltyLevelMapper(graph.loyaltyRepositoryProvider.get()),
                ) as T
            }
        },
    )[PunchCardViewModel::class.java]
}
