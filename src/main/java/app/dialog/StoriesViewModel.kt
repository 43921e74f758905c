package app.dialog

import androidx.lifecycle.LiveData
import analytics.AnalyticsManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.f0_2
import app.analytics.events2.AnalyticsEvent
import app.button.ButtonMapperHolder
import events.EventHandler
import app.model2.TalmeTorScreenArguments
import app.module.EffectFlow
import app.module.EffectHolder
import app.nav.BaseViewModel
import app.product.effects.ProductEffectRouter
import app.settings3.Marker
import app.story2.TimerState
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.store3.StateParcelable
import consumers.StateConsumer
import errors.ErrorConsumer
import lookup.StoryLookup
import mapping.SlidesResultMapper
import helpers.NavigationHelper
import processing.delegate.StoriesPagingEventAcceptor
import story.holder.GetStorySlidesUseCase
import story.holder.MarkStorySlideAsViewedUseCase

class StoriesViewModel(
    savedStateHandle: SavedStateHandle,
    internal val navController: Marker,
    getTalmeTorUseCase: GetStorySlidesUseCase,
    internal val markStorySlideAsViewedUseCase: MarkStorySlideAsViewedUseCase,
    internal val storiesPagingEventAcceptor: StoriesPagingEventAcceptor,
    internal val arguments: TalmeTorScreenArguments,
    internal val slidesMapper: ButtonMapperHolder
) : BaseViewModel(), EffectHolder<OpenBrowserEffect>, EventHandler<StoriesAction>, LifecycleHolder<StateParcelable> {

    /**
     * Starts as not paused; ClearPaused and MarkPaused push new values into it.
     */
    private val isPausedSubject = zh.b_2.j(false)

    private val effectRelay = ProductEffectRouter()

    companion object {

        // Records a view of the slide at index under this screen's story name.
        @JvmStatic
        fun trackSlideView(viewModel: StoriesViewModel, index: Int) {
            val storyName = viewModel.arguments.storyName.orEmpty()
            AnalyticsManager.track(
                AnalyticsEvent(
                    storyName,
                    index,
                    14
                )
            )
        }
    }
    override val effectFlow: EffectFlow
        get() = effectRelay.effectFlow

    /**
     * Starts at FlowRetry. Handlers and setPlaybackState do nothing until the loaded slides
     * replace it with a StoriesState.
     */
    internal val stateStore = ReducerStore(FlowRetry)

    override fun getLifecycle(): LiveData<StateParcelable> = stateStore.lifecycle

    /**
     * Fetches the story group, picks the story by storyId, maps it to slides and passes the result
     * to StateConsumer; failures go to ErrorConsumer.
     */
    init {
        val storyGroupId = arguments.widgetId
        val storyId = arguments.storyId
        val repository = getTalmeTorUseCase.repository
        val talmeTor = oh.g_2(
            repository.remoteSource.getStoryGroup(storyGroupId),
            StoryLookup(storyId, 3),
            1
        )
        val mappedSlides = oh.g_2(
            NavigationHelper.applySchedulers(talmeTor),
            SlidesResultMapper(this, 18),
            1
        )
        // The subscription is kept by addAction rather than dropped.
        addAction(
            mappedSlides.k(
                StateConsumer(this, 26),
                ErrorConsumer(10)
            )
        )
    }

    override fun addListener(reducer: StateParcelable.() -> StateParcelable) {
        stateStore.addListener(reducer)
    }

    /**
     * Action subtypes not listed here throw NoWhenBranchMatchedException.
     */
    override fun handle(action: StoriesAction) {
        when (action) {
            ClearPaused -> isPausedSubject.c(false)
            MarkPaused -> isPausedSubject.c(true)
            // Tracking goes through the state queue because it needs the current slide.
            Close -> {
                removeListener(StoriesActionHandler(this, 1))
                NavigationHelper.navigateBack(navController)
            }
            Resume -> setPlaybackState(TimerState.RESUMED)
            // Tracking is queued before the pause, both through the same queue.
            PauseTap -> {
                removeListener(StoriesActionHandler(this, 3))
                setPlaybackState(TimerState.PAUSED)
            }
            TapLeft -> removeListener(StoriesActionHandler(this, 2))
            TapRight -> removeListener(StoriesActionHandler(this, 4))
            NavigateBack -> NavigationHelper.navigateBack(navController)
            ButtonClick -> removeListener(StoriesActionHandler(this, 0))
            SlideFinished -> removeListener(StoriesActionHandler(this, 5))
            ScreenResumed -> setPlaybackState(TimerState.RESUMED)
            ScreenPaused -> setPlaybackState(TimerState.PAUSED)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun register(effect: OpenBrowserEffect) {
        effectRelay.register(effect)
    }

    override fun removeListener(block: (StateParcelable) -> Unit) {
        stateStore.removeListener(block)
    }

    /**
     * The timer is read and set inside the queued block, so the copy uses the state at run time,
     * not a captured one.
     */
    fun setPlaybackState(state: TimerState) {
        removeListener { current ->
            if (current is StoriesState) {
                stateStore.dispatchState(current.copy(timerState = state))
            }
        }
    }
}
