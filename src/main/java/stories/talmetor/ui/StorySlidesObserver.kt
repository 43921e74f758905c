/*
 * Handles the story slides screen's live data, choosing the handler by the type fixed at
 * construction. Type 0 renders StoriesScreenState, 1 opens a browser for an OpenBrowserEffect, and
 * any other value shows or hides loading for playback effects. Rendering sets up the progress bar
 * group and the background presenters once. It redraws texts, colors, layout and background only
 * when the slide changes, but drives the slide timer and the presenter animations on every state.
 */
package stories.talmetor.ui

import android.content.res.ColorStateList
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.module.Effect as ScreenEffect
import helpers.NavigationHelper
import ru.av.feature.stories.screens.talmetor.view.StorySlidesFragment
import app.content.BackgroundType
import app.player.ui.ImageEffect
import app.player.ui.PlaybackEffect
import storyslidescontract.NoopScreenEvent
import app.dialog.OpenBrowserEffect
import storyslidescontract.StoriesScreenState
import app.dialog.StoriesState
import app.story2.TimerState
import kotlin.NoWhenBranchMatchedException

class StorySlidesObserver(
    val fragment: StorySlidesFragment,
    val type: Int,
) : Observer<Any> {
    override fun onChanged(value: Any) {
        when (type) {
            0 -> {
                onState(value as StoriesScreenState)
            }
            1 -> {
                onEvent(value as ScreenEffect)
            }
            else -> {
                onPlaybackOrImage(value as ScreenEffect)
            }
        }

    }

    private fun onState(value: StoriesScreenState) {
        when (value) {
            is StoriesState -> {
                val storiesState = value
                val slide = storiesState.currentSlide
                with(fragment.binding) {
                    // groupSize stays 0 until the first StoriesState, so setup runs once. With an
                    // empty slide list it stays 0, and setup then repeats on every state.
                    val isInitialSetup = progressBarGroup.groupSize == 0
                    if (isInitialSetup) {
                        val slides = storiesState.slides
                        progressBarGroup.groupSize = slides.size
                        // Each presenter gets the slides whose background type matches its key, as
                        // a map from slide id to value in slide order, with a null value stored as
                        // an empty string. For slides a (image u1), b (video v1) and c (image u2),
                        // the image presenter receives {a=u1, c=u2} and the video presenter
                        // receives {b=v1}.
                        fragment.slideControllers.forEach { (contentType, presenter) ->
                            val bgContentMap = slides
                                .filter { it.backgroundContent?.type == contentType }
                                .associateTo(LinkedHashMap()) { Pair(it.id, it.backgroundContent?.value ?: "") }
                            presenter.updateContent(bgContentMap)
                        }
                    }

                    val slideWasChanged = storiesState.slideWasChanged
                    val bgContent = slide.backgroundContent
                    // Texts, colors, layout and background are redrawn only on a slide change or
                    // the first state; other states skip straight to the timer and animation
                    // updates below.
                    if (slideWasChanged || isInitialSetup) {
                        with(fragment.binding) {
                            // Colors are set only when present, so a slide without them keeps the
                            // previous slide's background, text and button colors.
                            slide.backgroundColor?.let { root.setBackgroundColor(it) }
                            textTitle.text = slide.header?.let(NavigationHelper::toSpanned)
                            textDescription.text = slide.description?.let(NavigationHelper::toSpanned)
                            slide.textColor?.let {
                                textTitle.setTextColor(it)
                                textDescription.setTextColor(it)
                            }
                            val button = slide.button
                            this.button.text = button?.text
                            button?.textColor?.let { this.button.setTextColor(it) }
                            button?.backgroundColor?.let {
                                this.button.backgroundTintList =
                                    ColorStateList.valueOf(it)
                            }

                            // A missing button, header or description is set gone, which removes
                            // it from the constraint layout instead of leaving blank space.
                            button?.let { this.button.isVisible = true } ?: run { this.button.isGone = true }
                            slide.header?.let { textTitle.isVisible = true } ?: run { textTitle.isGone = true }
                            slide.description?.let { textDescription.isVisible = true } ?: run { textDescription.isGone = true }
                        }


                        val binding = fragment.binding
                        // Ordinal 0 stacks the text below the barrier and 1 stacks it above the
                        // button. Cloning the live layout first keeps every other constraint, and
                        // any other ordinal leaves the layout unchanged.
                        when (slide.textPosition.ordinal) {
                            0 -> {
                                ConstraintSet().apply {
                                    clone(binding.constraintLayoutContentTalmeTor)
                                    StorySlidesConstraintsUpdater(binding, fragment, 0).invoke(this)
                                    applyTo(binding.constraintLayoutContentTalmeTor)
                                }
                            }

                            1 -> {
                                ConstraintSet().apply {
                                    clone(binding.constraintLayoutContentTalmeTor)
                                    StorySlidesConstraintsUpdater(binding, fragment, 1).invoke(this)
                                    applyTo(binding.constraintLayoutContentTalmeTor)
                                }
                            }
                        }

                        // The previous slide's timer is cancelled before the new slide is
                        // assigned; the state's own timer state is applied afterwards, on every
                        // state.
                        with(fragment.slideTimerController) {
                            this.onTimerStateChanged(TimerState.CANCELED)
                            this.currentSlide = slide
                        }

                        // Without background content neither view is toggled and nothing is
                        // loaded. For a VIDEO background the player view is shown and the image
                        // view hidden; for any other type it is the reverse.
                        bgContent?.let { backgroundContent ->
                            fragment.binding.playerViewContent.isVisible =
                                backgroundContent.type == BackgroundType.VIDEO
                            fragment.binding.imageViewContent.isGone =
                                backgroundContent.type == BackgroundType.VIDEO
                            backgroundContent.value?.let {
                                fragment.slideControllers[backgroundContent.type]?.loadContent(
                                    slide.id,
                                    it
                                )
                            }

                            // The next slide's background value, if any, is passed ahead of time
                            // to the matching presenter's loadImage, whatever its type.
                            storiesState.getNextSlide()?.let {
                                it.backgroundContent?.let { nextSlideContent ->
                                    nextSlideContent.value?.let { nextUrl ->
                                        fragment.slideControllers[nextSlideContent.type]?.loadImage(
                                            nextUrl
                                        )
                                    }
                                }
                            }
                        }

                    }


                    fragment.slideTimerController.onTimerStateChanged(storiesState.timerState)

                    // Runs only when the current slide has background content with a type;
                    // presenters for other non-video types are left untouched.
                    bgContent?.let {
                        it.type?.let { contentType ->
                            fragment.slideControllers.forEach { (type, presenter) ->
                                if (type == contentType) {
                                    // A running or resumed timer starts, a cancelled one releases and a
                                    // paused or stopped one stops the matching presenter. The video
                                    // presenter is stopped whenever the current slide is not video.
                                    when (storiesState.timerState) {
                                        TimerState.RUNNING, TimerState.RESUMED -> presenter.startAnimation()
                                        TimerState.CANCELED -> presenter.release()
                                        TimerState.PAUSED, TimerState.STOPPED -> presenter.stopAnimation()
                                    }
                                } else if (type == BackgroundType.VIDEO) {
                                    presenter.stopAnimation()
                                }
                            }
                        }
                    }


                }
            }

            // NoopScreenEvent is ignored; any other state class throws
            // NoWhenBranchMatchedException.
            NoopScreenEvent -> {}

            else -> throw NoWhenBranchMatchedException()
        }
    }


    private fun onPlaybackOrImage(value: ScreenEffect) {
        fun showLoading(show: Boolean) {
            with(fragment.binding) {
                progressBar.isVisible = show
                // The button is toggled only when it has text, so a slide without a button stays
                // hidden after loading ends. With text, loading hides the button and readiness
                // shows it again.
                if (!button.text.isNullOrBlank()) {
                    button.isVisible = !show
                }
                layoutProgressStub.isVisible = show
            }
        }

        when (value as ImageEffect) {
            PlaybackEffect.CONTENT_READY -> showLoading(false)
            PlaybackEffect.CONTENT_LOADING -> showLoading(true)
            else -> throw NoWhenBranchMatchedException()
        }

    }

    private fun onEvent(value: ScreenEffect) {
        val url = (value as OpenBrowserEffect).url
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity, so in that case no URL is opened.
        val activity = fragment.requireActivity()
        NavigationHelper.openUrl(activity, url)
    }
}
