/*
 * Builds the StoriesViewModel for a StoriesFragment from the stories component, the screen
 * arguments and two provider fields. createViewModel gathers navigation, repository, mapping,
 * error-handling and event-delegate objects. It passes them with the fragment into a
 * ViewModelFactory, then uses that factory with the fragment's ViewModelStore to get the view
 * model.
 */
package app.stories

import androidx.appcompat.app.e_2
import app.contract.AppComponent
import app.effects2.ErrorHandler
import app.model2.StoriesScreenArguments
import app.pager.StoriesViewModel
import app.services2.ComponentParent
import app.services2.ServiceModule
import app.settings3.Marker
import app.talmetor.ViewedStorySlideRepository
import app.viewmodel.factory.ViewModelFactory
import errorhandling.ErrorHandlerFactory
import mapping.ComponentMapper
import processing.delegate.StoriesPagingEventAcceptor
import processing.delegate.StoriesScreenEventProcessor
import providers.Provider2
import ru.av.feature.stories.screens.stories.view.StoriesFragment
import screenproviders.ScreenProviderHolder
import app.screen.provider.ScreenProvider
import story.holder.StoryRepositoryHolderA
import temporal.query.DateTimeQuery
import uf.c_2
import ya.d_2

/**
 * Собирает зависимости экрана историй и создает [StoriesViewModel].
 */
class StoriesViewModelProvider(
        val appDependencies: DateTimeQuery,
        val storiesDependencies: ComponentParent,
        val fragment: StoriesFragment,
        val arguments: StoriesScreenArguments
) : StoriesViewModelFactory {

    /**
     * Создание нового экземпляра [StoriesViewModel].
     */
    fun createViewModel(): StoriesViewModel {
        // navControllerProvider and errorHandlerProvider are vars set when the object is
        // constructed, so reassigning them before this call changes which instances are used.
        val navController = navControllerProvider.get() as Marker
        // Requires storiesDependencies to be a ServiceModule; any other ComponentParent fails this
        // cast with ClassCastException.
        val service = storiesDependencies as ServiceModule
        val component: AppComponent = service.appComponent as AppComponent
        val viewedRepository = component.viewedStorySlideRepositoryProvider.get() as ViewedStorySlideRepository
        d_2.g(viewedRepository)
        // The factory receives this holder wrapping the viewed-slide repository, not the
        // repository itself.
        val storyRepositoryHolder = StoryRepositoryHolderA(viewedRepository)
        val screenProvider: ScreenProvider = (service.screenProviderHolder as ScreenProviderHolder).provide()
        d_2.g(screenProvider)
        val mapper = ComponentMapper(screenProvider)
        val errorHandler = errorHandlerProvider.get() as ErrorHandler
        // processorDelegateProvider is read twice, once here and once for the acceptor below. The
        // first result must be a StoriesScreenEventProcessor and the second a
        // StoriesPagingEventAcceptor, or a cast fails.
        val processor = service.processorDelegateProvider.get() as StoriesScreenEventProcessor
        d_2.g(processor)
        val acceptor = service.processorDelegateProvider.get() as StoriesPagingEventAcceptor
        d_2.g(acceptor)
        val factory = ViewModelFactory(
            fragment,
            navController,
            arguments,
            storyRepositoryHolder,
            mapper,
            errorHandler,
            processor,
            acceptor
        )
        // e_2 is built from the fragment's ViewModelStore and the factory, and m is given
        // StoriesViewModel's class. Its result is cast back to StoriesViewModel.
        val viewModel = e_2(
            fragment.viewModelStore, factory, 0
        ).m(
            StoriesViewModel::class.java
        ) as StoriesViewModel
        d_2.h(viewModel)
        return viewModel
    }

    /**
     * Провайдер контроллера навигации.
     */
    var navControllerProvider: Provider2<*> = c_2.b(d_2.h)

    /**
     * Провайдер обработчика ошибок.
     */
    var errorHandlerProvider: Provider2<*> = c_2.b(ErrorHandlerFactory.create(appDependencies))
}
