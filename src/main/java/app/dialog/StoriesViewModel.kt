package app.dialog

import androidx.lifecycle.LiveData
import analytics.AnalyticsManager
import androidx.lifecycle.SavedStateHandle
import app.analytics.events3.StoriesAndSearchEvent
import app.content.TextPosition
import app.error3.Logger2
import app.events2.Action2
import app.events2.EventHandler
import app.events8.ProfileScreenState
import app.model2.StorySlidesScreenArguments
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import app.nav.BaseViewModel
import app.product.effects.ProductEffectRouter
import app.settings3.Marker
import app.story2.StorySlideUiModel
import app.story2.TimerState
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import buttonmapping.ButtonMapper
import helpers.NavigationHelper
import io.reactivex.rxjava3.subjects.BehaviorSubject
import processing.delegate.StoriesPagingEventAcceptor
import story.Story
import story.holder.GetStorySlidesUseCase
import story.holder.MarkStorySlideAsViewedUseCase
import storyslidescontract.NoopScreenEvent

class StoriesViewModel(
    savedStateHandle: SavedStateHandle,
    internal val navController: Marker,
    getStorySlidesUseCase: GetStorySlidesUseCase,
    internal val markStorySlideAsViewedUseCase: MarkStorySlideAsViewedUseCase,
    internal val storiesPagingEventAcceptor: StoriesPagingEventAcceptor,
    internal val arguments: StorySlidesScreenArguments,
    internal val slidesMapper: ButtonMapper
) : BaseViewModel(), Registrar<Effect>, EventHandler, LifecycleHolder<ProfileScreenState> {

    /**
     * Starts as not paused; ClearPaused and MarkPaused push new values into it.
     */
    private val isPausedSubject = BehaviorSubject.createDefault(false)

    /** Whether the page is the one shown (resumed): the story's first slide then starts its timer at once. */
    private var screenResumed = false

    private val effectRelay = ProductEffectRouter()

    companion object {

        // Records a view of the slide at index under this screen's story name.
        @JvmStatic
        fun trackSlideView(viewModel: StoriesViewModel, index: Int) {
            val storyName = viewModel.arguments.storyName.orEmpty()
            AnalyticsManager.track(
                StoriesAndSearchEvent(
                    storyName,
                    index,
                    6
                )
            )
        }
    }
    override fun getComponent(): EffectFlow = effectRelay.effectFlow

    /**
     * Starts at NoopScreenEvent. Handlers and setPlaybackState do nothing until the loaded slides
     * replace it with a StoriesState.
     */
    internal val stateStore = ReducerStore<ProfileScreenState>(NoopScreenEvent)

    override fun getLifecycle(): LiveData<ProfileScreenState> = stateStore.lifecycle

    /**
     * Fetches the story group, picks the story by storyId, maps it to slides and passes the result
     * to the state; failures are logged. A story without slides stays at NoopScreenEvent.
     */
    init {
        val storyGroupId = arguments.widgetId
        val storyId = arguments.storyId
        val repository = getStorySlidesUseCase.repository
        val storySlides = repository.getStories(storyGroupId).map { stories -> stories.first { it.id == storyId } }
        val mappedSlides = NavigationHelper.applySchedulers(storySlides).map(::toSlides)
        // The subscription is kept by addAction rather than dropped.
        addAction(
            mappedSlides.subscribe(
                { slides ->
                    if (slides.isNotEmpty()) {
                        trackSlideView(this, 0)
                        stateStore.dispatchState(
                            StoriesState(slides, slides.first().id, true, if (screenResumed) TimerState.RESUMED else TimerState.PAUSED)
                        )
                    }
                },
                Logger2::error
            )
        )
    }

    /** The story's slides as the page shows them: colours parsed, the text at the top unless the slide says otherwise. */
    private fun toSlides(story: Story): List<StorySlideUiModel> = story.slides.mapIndexed { index, slide ->
        StorySlideUiModel(
            slide.id,
            slide.header,
            index,
            slide.description,
            NavigationHelper.parseColor(slide.textColor),
            slide.displayTimeInSeconds,
            slide.isViewed,
            slide.backgroundContent,
            NavigationHelper.parseColor(slide.backgroundColor),
            slide.textPosition ?: TextPosition.TOP,
            slide.button?.let(slidesMapper::map),
        )
    }

    override fun addListener(reducer: (ProfileScreenState) -> ProfileScreenState) {
        stateStore.addListener(reducer)
    }

    /**
     * Action subtypes not listed here throw NoWhenBranchMatchedException.
     */
    override fun handle(action: Action2) {
        when (action) {
            DialogClosedEvent.instance -> isPausedSubject.onNext(false)
            DialogOpenedEvent.instance -> isPausedSubject.onNext(true)
            // Tracking goes through the state queue because it needs the current slide.
            OnCloseClickEvent.instance -> {
                removeListener(StoriesActionHandler(this, 1))
                NavigationHelper.navigateBack(navController)
            }
            OnLongTapEndEvent.instance -> setPlaybackState(TimerState.RESUMED)
            // Tracking is queued before the pause, both through the same queue.
            OnLongTapStartEvent.instance -> {
                removeListener(StoriesActionHandler(this, 3))
                setPlaybackState(TimerState.PAUSED)
            }
            OnLeftClickEvent.instance -> removeListener(StoriesActionHandler(this, 2))
            OnRightClickEvent.instance -> removeListener(StoriesActionHandler(this, 4))
            OnSwipeDownEvent.instance -> NavigationHelper.navigateBack(navController)
            OnButtonClickEvent.instance -> removeListener(StoriesActionHandler(this, 0))
            SlideTimerCompleteEvent.instance -> removeListener(StoriesActionHandler(this, 5))
            OnScreenResumeEvent.instance -> {
                screenResumed = true
                setPlaybackState(TimerState.RESUMED)
            }
            OnScreenPauseEvent.instance -> {
                screenResumed = false
                setPlaybackState(TimerState.PAUSED)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun register(effect: Effect) {
        effectRelay.register(effect as OpenBrowserEffect)
    }

    override fun removeListener(block: (ProfileScreenState) -> Unit) {
        stateStore.removeListener(block)
    }

    /**
     * The timer is read and set inside the queued block, so the copy uses the state at run time,
     * not a captured one. The slide stays as it was (not changed), so a pause keeps its progress.
     */
    fun setPlaybackState(state: TimerState) {
        removeListener { current ->
            if (current is StoriesState) {
                stateStore.dispatchState(current.copy(slideWasChanged = false, timerState = state))
            }
        }
    }
}
