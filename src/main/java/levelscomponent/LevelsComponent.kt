package levelscomponent

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.actions.AnniversaryViewModel
import app.actions.PrizeEvent
import app.anniversary.AvAnniversaryUseCase
import app.common.AvAnniversaryLevelsUiModelMapper
import app.di.MainComponentImpl
import app.effects2.ErrorHandler
import app.events2.ActionProcessor
import app.module.Effect
import app.module.Registrar
import app.navigation2.requireNavigationControllerAny
import app.store3.LifecycleHolder
import ru.av.avanniversary.screens.levels.view.LevelsFragment
import ru.av.vkusomania.App

/** The anniversary levels screen's graph. */
interface LevelsComponent

/**
 * The levels screen's graph, one per fragment (LevelsFactory's kind 2): its view model (the joined programme's levels
 * from the app graph's loyalty API), the router that opened the screen and the view model's error handler.
 */
class LevelsComponentImpl(val fragment: LevelsFragment) : LevelsComponent {
    private val app get() = fragment.requireContext().applicationContext as App
    private val graph get() = app.mainComponent.component() as MainComponentImpl

    /** One error handler for the view model and the fragment's error binder. */
    val errorHandlerProvider = dagger.internal.DoubleCheck.provider(javax.inject.Provider { ErrorHandler() })

    private val viewModel: AnniversaryViewModel by lazy {
        ViewModelProvider(
            fragment,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = AnniversaryViewModel(
                    SavedStateHandle(),
                    AvAnniversaryUseCase.of(graph.loyaltyApiProvider.get()),
                    AvAnniversaryLevelsUiModelMapper(app),
                    fragment.requireNavigationControllerAny(),
                    fragment.screenArguments,
                    graph.loyaltyApiProvider.get(),
                    errorHandlerProvider.get(),
                ) as T
            },
        )[AnniversaryViewModel::class.java]
    }

    fun actionProcessor(): ActionProcessor = ActionProcessor { viewModel.handle(it) }

    fun effectsPublisher(): Registrar<Effect> = viewModel

    fun stateProvider(): LifecycleHolder<PrizeEvent> = viewModel
}
