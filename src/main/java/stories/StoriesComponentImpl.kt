package stories

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.di.MainComponentImpl
import app.effects2.ErrorHandler
import app.events2.EventHandler
import app.model2.StoriesScreenArguments
import app.module.Registrar
import app.navigation2.AppRouter
import app.navigation2.requireNavigationControllerAny
import app.pager.StoriesState
import app.pager.StoriesViewModel
import app.store3.LifecycleHolder
import app.stories.GetStoriesUseCase
import app.storiesstate.StoriesStateMapper
import dagger.internal.DoubleCheck
import javax.inject.Provider
import processing.delegate.ProcessorDelegate
import processing.delegate.StoriesPagingEventAcceptor
import ru.av.feature.stories.screens.stories.view.StoriesFragment
import ru.av.vkusomania.App

/**
 * The stories screen's graph, one per fragment: the screen's own router (its pages' deep links open in its container; going
 * back from it with nothing open leaves the screen), its error handler, and the view model (kept in the fragment's store) over
 * the app graph's stories, with the paging bus that its pages share.
 */
class StoriesComponentImpl(val fragment: StoriesFragment, val arguments: StoriesScreenArguments) {
    private val graph get() = (fragment.requireContext().applicationContext as App).mainComponent.component() as MainComponentImpl

    val navControllerProvider: Provider<AppRouter> = DoubleCheck.provider(Provider { AppRouter() })

    val errorHandlerProvider: Provider<ErrorHandler> = DoubleCheck.provider(Provider { ErrorHandler() })

    internal fun createViewModel(): StoriesViewModel = ViewModelProvider(fragment, viewModelFactory {
        initializer {
            val pagingEvents = ProcessorDelegate()
            StoriesViewModel(
                createSavedStateHandle(),
                fragment.requireNavigationControllerAny() as AppRouter,
                arguments,
                GetStoriesUseCase(graph.viewedStorySlideRepositoryProvider.get()),
                StoriesStateMapper(),
                errorHandlerProvider.get(),
                pagingEvents,
                pagingEvents,
            )
        }
    })[StoriesViewModel::class.java]

    fun createStateProvider(): LifecycleHolder<StoriesState> = createViewModel()

    fun createActionProcessor(): EventHandler = createViewModel()

    fun createEffectPublisher(): Registrar<*> = createViewModel()

    /** The paging bus that the screen's slides pages send the next and previous story into. */
    fun pagingEventAcceptor(): StoriesPagingEventAcceptor = createViewModel().storiesPagingEventAcceptor
}
