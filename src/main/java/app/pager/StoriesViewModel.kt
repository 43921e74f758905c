package app.pager

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.f0_2
import app.blocks.PageChangeBlock
import app.effects.EffectChannel
import app.errorconsumers.ErrorHandlerConsumer
import app.error3.Logger2
import app.effects2.ErrorHandler
import events.EventHandler
import app.functions.StoriesConsumer
import app.module.EffectSource
import app.module.Registrar
import app.nav.BaseViewModel
import app.navigation2.AppRouter
import app.pagingconsumers.PagingEventConsumer
import app.pagingfilters.PagingEventFilters
import app.schedulers.applyFlowableSchedulers
import app.rx.applySchedulers
import app.state.StoreService
import app.state.StoreServiceImpl
import processing.delegate.ProcessorDelegate
import processing.delegate.StoriesPagingEvent
import processing.delegate.StoriesPagingEventAcceptor
import app.stories.GetStoriesUseCase
import app.storiesmapping.StoriesMapping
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
    EventHandler<StoriesAction>,
    Registrar<Effect>,
    StoreService {

    private val effectChannel = EffectChannel()
    private val stateStore = StoreServiceImpl(StoriesInitialState, 4)

    init {
        // arguments.storyGroupId selects the group, and this class has no path that loads another.
        val storyGroupId = arguments.storyGroupId
        val storiesRepository = getStoriesUseCase.repository
        val stories = storiesRepository.dataSource.getStories(storyGroupId).applySchedulers()
        // ErrorHandlerConsumer passes load failures to errorHandler, so a failed fetch does not
        // reach the state update in StoriesConsumer.
        addAction(
            oh.g_2(stories, StoriesMapping(this, 17), 1)
                .k(StoriesConsumer(this, 25), ErrorHandlerConsumer(errorHandler, 4))
        )
        // Paging events come from the injected publisher. PagingEventFilters.FILTER decides which
        // of them reach PagingEventConsumer, and Logger2::error is given for the error path.
        val pagingEvents = bh.e_2.C(storiesPagingEventPublisher)
        val filteredEvents = kh.w0_2(pagingEvents.applyFlowableSchedulers(), PagingEventFilters.FILTER, 0)
        addAction(uh.h_2.i(filteredEvents, Logger2::error, PagingEventConsumer(this, 11), 2))
    }

    override fun updateState(reducer: Function1<*, *>) {
        stateStore.updateState(reducer)
    }

    override fun register(effect: Effect) {
        effectChannel.registerAction(effect)
    }

    override fun handle(action: StoriesAction) {
        when (action) {
            PageIdle -> {
                val event = StoriesPagingEvent.PAGE_IDLE
                // The acceptor must be a ProcessorDelegate. Any other implementation makes this
                // cast throw ClassCastException.
                val publisher = storiesPagingEventAcceptor as ProcessorDelegate
                publisher.processor.c(event)
            }
            is OnPageChange -> withState(PageChangeBlock(action.page, this))
        }
    }

    override fun withState(block: Function1<*, *>) {
        stateStore.withState(block)
    }

    override fun getComponent(): EffectSource = effectChannel.observeEffects()

    override fun observeState(): f0_2 = stateStore.store.state
}
