package app.pager

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.effects2.ErrorHandler
import app.events2.Action2
import app.events2.EventHandler
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import app.nav.BaseViewModel
import app.navigation2.AppRouter
import app.product.effects.ProductEffectRouter
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import helpers.NavigationHelper
import processing.delegate.ProcessorDelegate
import processing.delegate.StoriesPagingEvent
import processing.delegate.StoriesPagingEventAcceptor
import app.stories.GetStoriesUseCase
import app.model2.StoriesScreenArguments
import app.storiesstate.StoriesStateMapper

/**
 * Loads the stories of one group once, at creation, and listens for paging events for as long as
 * the view model lives.
 */
internal class StoriesViewModel(
    savedStateHandle: SavedStateHandle,
    val navController: AppRouter,
    val arguments: StoriesScreenArguments,
    getStoriesUseCase: GetStoriesUseCase,
    val stateMapper: StoriesStateMapper,
    errorHandler: ErrorHandler,
    storiesPagingEventPublisher: ProcessorDelegate,
    val storiesPagingEventAcceptor: StoriesPagingEventAcceptor,
) : BaseViewModel(),
    EventHandler,
    Registrar<Effect>,
    LifecycleHolder<StoriesState> {

    private val effectChannel = ProductEffectRouter()
    private val stateStore = ReducerStore<StoriesState>(Idle)

    init {
        // arguments.widgetId selects the group, and this class has no path that loads another.
        val storyGroupId = arguments.widgetId
        val storiesRepository = getStoriesUseCase.repository
        val stories = NavigationHelper.applySchedulers(storiesRepository.getStories(storyGroupId))
        // Load failures go to errorHandler, so a failed fetch does not reach the state update.
        addAction(
            stories.map { stateMapper.map(arguments, it) }
                .subscribe({ data -> stateStore.dispatchState(data) }, { error -> errorHandler.showError(error, null) })
        )
        // Paging events come from the injected publisher. Only the next and previous story reach
        // onPagingEvent; the page idle events are this screen's own.
        val pagingEvents = storiesPagingEventPublisher.processor
            .filter { it == StoriesPagingEvent.NEXT || it == StoriesPagingEvent.PREVIOUS }
        addAction(NavigationHelper.applySchedulers(pagingEvents).subscribe(::onPagingEvent))
    }

    /** A story's last slide done goes to the next story, or closes the screen after the last one; before a first slide, to the previous story. */
    private fun onPagingEvent(event: StoriesPagingEvent) {
        stateStore.removeListener { state ->
            if (state is Data) {
                val page = if (event == StoriesPagingEvent.NEXT) state.currentPage + 1 else state.currentPage - 1
                when {
                    page >= state.pages.size -> NavigationHelper.navigateBack(navController)
                    page >= 0 -> register(ScrollToPage(page))
                }
            }
        }
    }

    override fun addListener(listener: (StoriesState) -> StoriesState) {
        stateStore.addListener(listener)
    }

    override fun removeListener(listener: (StoriesState) -> Unit) {
        stateStore.removeListener(listener)
    }

    override fun register(effect: Effect) {
        effectChannel.register(effect)
    }

    override fun handle(action: Action2) {
        when (action) {
            PageIdle.INSTANCE -> {
                val event = StoriesPagingEvent.PAGE_IDLE
                // The acceptor must be a ProcessorDelegate. Any other implementation makes this
                // cast throw ClassCastException.
                val publisher = storiesPagingEventAcceptor as ProcessorDelegate
                publisher.processor.onNext(event)
            }
            is OnPageChange -> addListener { state -> if (state is Data) state.copy(currentPage = action.page) else state }
        }
    }

    override fun getComponent(): EffectFlow = effectChannel.getComponent()

    override fun getLifecycle(): LiveData<StoriesState> = stateStore.lifecycle
}
