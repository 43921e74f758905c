/*
 * Carries out the stories screen's responses to taps, timer completion and slide buttons, chosen
 * by the kind fixed at construction. The view model passes each handler to removeListener, which
 * hands it to the store's withState, so invoke gets the current state; branches act only on a
 * StoriesState. They record analytics, step the current slide forward or back by dispatching a
 * copied state, mark the slide being left as viewed, and signal the paging delegate when no
 * neighbouring slide exists.
 */
package app.dialog

import analytics.AnalyticsManager
import app.analytics.event.ClickSection
import app.analytics.event.DeepLinkClickEvent
import app.analytics.events3.StoriesAndSearchEvent
import app.events8.ProfileScreenState
import app.story2.TimerState
import app.content.LinkType
import helpers.NavigationHelper
import processing.delegate.ProcessorDelegate
import processing.delegate.StoriesPagingEvent
import story.ViewedStorySlideEntity

// Runs one of the screen's actions against the current state, selected by kind
class StoriesActionHandler(private val viewModel: StoriesViewModel, private val kind: Int) :
    Function1<ProfileScreenState, Unit> {

    override fun invoke(state: ProfileScreenState) {
        handleAction(state)
    }


    /**
     * Kinds as the view model sends them: 0 button click, 1 close click, 2 left tap, 3 long-tap
     * start, 4 right tap, 5 slide timer complete; kind 6 comes only from kind 2, and it and any
     * other kind fall to the step-back branch.
     */
    fun handleAction(state: ProfileScreenState) {
        when (kind) {
            0 -> {
                if (state is StoriesState) {
                    val slide = state.currentSlide
                    val link = slide.button?.link ?: return

                    // A deep link opens its screen here, a web link goes out to the browser.
                    when (link.linkType) {
                        LinkType.DEEP_LINK -> {
                            // The tracked position is the slide's list index as text, e.g. "2" for
                            // the third slide.
                            val storyName = viewModel.arguments.storyName.orEmpty()
                            val index = state.slides.indexOf(slide).toString()
                            AnalyticsManager.track(
                                DeepLinkClickEvent(
                                    ClickSection.STORIES,
                                    link.value,
                                    slide.id,
                                    storyName,
                                    index
                                )
                            )
                            NavigationHelper.openLink(viewModel.navController, link.value)
                        }

                        LinkType.HYPER_LINK -> {
                            // Web links are not opened here: the effect goes to the view model's
                            // register, which hands it to its effect relay.
                            viewModel.register(OpenBrowserEffect(link.value))
                        }

                    }
                }
            }

            // Only records the close in analytics; the view model navigates back afterwards.
            1 -> {
                if (state is StoriesState) {
                    AnalyticsManager.track(
                        StoriesAndSearchEvent(
                            viewModel.arguments.storyName.orEmpty(),
                            state.currentSlide.index,
                            3
                        )
                    )
                }
            }

            2 -> {
                if (state is StoriesState) {
                    AnalyticsManager.track(
                        StoriesAndSearchEvent(
                            viewModel.arguments.storyName.orEmpty(),
                            state.currentSlide.index,
                            "left"
                        )
                    )
                    // After tracking, a kind-6 handler runs against the store's state to step back
                    // one slide.
                    viewModel.removeListener(StoriesActionHandler(viewModel, 6))
                }
            }

            3 -> {
                if (state is StoriesState) {
                    AnalyticsManager.track(
                        StoriesAndSearchEvent(
                            viewModel.arguments.storyName.orEmpty(),
                            state.currentSlide.index,
                            5
                        )
                    )
                }
            }

            4 -> {
                if (state is StoriesState) {
                    AnalyticsManager.track(
                        StoriesAndSearchEvent(
                            viewModel.arguments.storyName.orEmpty(),
                            state.currentSlide.index,
                            "right"
                        )
                    )
                    // After tracking, a kind-5 handler steps forward exactly as a finished timer
                    // does.
                    viewModel.removeListener(StoriesActionHandler(viewModel, 5))
                }
            }

            5 -> {
                if (state is StoriesState) {
                    // With slides [a, b, c] and current b, nextSlide is c; with current c it is
                    // null, so the delegate gets NEXT and the state below keeps c with the timer
                    // paused.
                    val nextSlide = state.getNextSlide()
                    // The paging acceptor must be a ProcessorDelegate, or the cast throws
                    // ClassCastException.
                    if (nextSlide == null) {
                        (viewModel.storiesPagingEventAcceptor as ProcessorDelegate).events.onNext(
                            StoriesPagingEvent.NEXT
                        )
                    } else {
                        StoriesViewModel.trackSlideView(viewModel, nextSlide.index)
                    }

                    // The slide marked viewed is the one being left, as state still holds the id
                    // from before the dispatch below.
                    val param = viewModel.arguments
                    val viewedStorySlideEntity = ViewedStorySlideEntity(
                        param.widgetId,
                        param.storyId,
                        state.currentSlideId
                    )

                    val repository = viewModel.markStorySlideAsViewedUseCase.repository
                    val saveViewedSlide = repository.markViewed(viewedStorySlideEntity)

                    // Success is ignored and errors go to ReportErrorFunction2; the subscription
                    // is passed to addAction.
                    viewModel.addAction(
                        NavigationHelper.applySchedulers(saveViewedSlide).subscribe({}, ReportErrorFunction2())
                    )

                    // A move sets the new id, slideWasChanged true and RESUMED; at the end the id
                    // stays and the timer pauses with slideWasChanged false.
                    viewModel.stateStore.dispatchState(
                        state.copy(
                            currentSlideId = nextSlide?.id ?: state.currentSlideId,
                            slideWasChanged = nextSlide != null,
                            timerState = if (nextSlide == null) TimerState.PAUSED else TimerState.RESUMED
                        )
                    )

                }
            }

            else -> {
                if (state is StoriesState) {
                    with(state.slides) {
                        val index = indexOfFirst { slide ->
                            slide.id == state.currentSlideId
                        }
                        // With current a, index is 0 and getOrNull(-1) is null, so PREVIOUS is
                        // sent; an unmatched id gives -1 and also null.
                        val previousSlide = getOrNull(index - 1)

                        if (previousSlide == null) {
                            (viewModel.storiesPagingEventAcceptor as ProcessorDelegate).events.onNext(
                                StoriesPagingEvent.PREVIOUS
                            )
                        } else {
                            StoriesViewModel.trackSlideView(viewModel, previousSlide.index)
                        }

                        // Same rules as the forward step: move and resume, or keep the id and
                        // pause at the first slide.
                        viewModel.stateStore.dispatchState(
                            state.copy(
                                currentSlideId = previousSlide?.id ?: state.currentSlideId,
                                slideWasChanged = previousSlide != null,
                                timerState = if (previousSlide == null) TimerState.PAUSED else TimerState.RESUMED
                            )
                        )
                    }
                }
            }
        }
    }

}
