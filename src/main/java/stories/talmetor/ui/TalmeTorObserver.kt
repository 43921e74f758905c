package stories.talmetor.ui

import android.content.res.ColorStateList
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import layoututils.updateConstraints
import mvi.ScreenEffect
import ru.av.feature.stories.screens.talmetor.view.TalmeTorFragment
import app.content.BackgroundType
import app.player.ui.ImageEffect
import app.player.ui.PlaybackEffect
import storyslidescontract.NoopScreenEvent
import app.dialog.OpenBrowserEffect
import storyslidescontract.StoriesScreenState
import app.dialog.StoriesState
import app.story2.TimerState
import uiutils.html
import uiutils.openBrowser
import kotlin.NoWhenBranchMatchedException

/**
 * One class serves three streams, and type sets the cast. 0 expects StoriesScreenState, 1 expects
 * OpenBrowserEffect and any other value expects a playback effect. A mismatch throws
 * ClassCastException.
 */
class TalmeTorObserver(
    val fragment: TalmeTorFragment,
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
                    // A groupSize of 0 marks the first state. With an empty slide list it stays 0,
                    // so this setup runs again on every state.
                    val isInitialSetup = progressBarGroup.groupSize == 0
                    if (isInitialSetup) {
                        val slides = storiesState.slides
                        progressBarGroup.groupSize = slides.size
                        fragment.slideControllers.forEach { (contentType, presenter) ->
                            val bgContentMap = slides
                                .filter { it.backgroundContent?.type == contentType }
                                .associate { Pair(it.storyId, it.backgroundContent?.value ?: "") }
                            presenter.updateContent(bgContentMap)
                        }
                    }

                    val slideWasChanged = storiesState.slideWasChanged
                    val bgContent = slide.backgroundContent
                    // Slide views are rebuilt only on a slide change or first setup. The timer and
                    // animation handling further down runs on every state.
                    if (slideWasChanged || isInitialSetup) {
                        with(fragment.binding) {
                            slide.backgroundColor?.let { root.setBackgroundColor(it) }
                            textTitle.text = slide.header?.html()
                            textDescription.text = slide.description?.html()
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

                            // Visibility follows whether the button, header or description object
                            // exists, not whether its text is blank.
                            button?.let { this.button.isVisible = true } ?: run { this.button.isGone = true }
                            slide.header?.let { textTitle.isVisible = true } ?: run { textTitle.isGone = true }
                            slide.description?.let { textDescription.isVisible = true } ?: run { textDescription.isGone = true }
                        }


                        val binding = fragment.binding
                        // Ordinal 0 hangs the text under the barrier and 1 stacks it above the
                        // button. Any other ordinal keeps the previous slide's constraints.
                        when (slide.textPosition.ordinal) {
                            0 -> {
                                binding.constraintLayoutContentTalmeTor.updateConstraints(
                                    TalmeTorConstraintsUpdater(binding, fragment, 0)
                                )
                            }

                            1 -> {
                                binding.constraintLayoutContentTalmeTor.updateConstraints(
                                    TalmeTorConstraintsUpdater(binding, fragment, 1)
                                )
                            }
                        }

                        with(fragment.slideTimerController) {
                            // The previous slide's timer is canceled before currentSlide is
                            // replaced. The state's own timer state is applied below.
                            this.onTimerStateChanged(TimerState.CANCELED)
                            this.currentSlide = slide
                        }

                        bgContent?.let { backgroundContent ->
                            fragment.binding.playerViewContent.isVisible =
                                backgroundContent.type == BackgroundType.VIDEO
                            // The image view is hidden exactly when the player view is shown, so
                            // only one background surface is visible.
                            fragment.binding.imageViewContent.isGone =
                                backgroundContent.type == BackgroundType.VIDEO
                            backgroundContent.value?.let {
                                fragment.slideControllers[backgroundContent.type]?.loadContent(
                                    slide.storyId,
                                    it
                                )
                            }

                            // The next slide's background is preloaded through loadImage whatever
                            // its type.
                            storiesState.nextSlide?.let {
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

                    // With no background content or type on the current slide, no presenter is
                    // started, released or stopped.
                    bgContent?.let {
                        it.type?.let { contentType ->
                            fragment.slideControllers.forEach { (type, presenter) ->
                                if (type == contentType) {
                                    // Timer ordinal 0 starts, 1 releases and 2 stops the matching
                                    // presenter. The video presenter is stopped whenever the
                                    // current slide is not video.
                                    when (storiesState.timerState.ordinal) {
                                        0 -> presenter.startAnimation()
                                        1 -> presenter.release()
                                        2 -> presenter.stopAnimation()
                                    }
                                } else if (type == BackgroundType.VIDEO) {
                                    presenter.stopAnimation()
                                }
                            }
                        }
                    }


                }
            }

            NoopScreenEvent -> {}

            else -> throw NoWhenBranchMatchedException()
        }
    }


    private fun onPlaybackOrImage(value: ScreenEffect) {
        fun showLoading(show: Boolean) {
            with(fragment.binding) {
                progressBar.isVisible = show
                // The button is toggled only when it has text, so a slide without a button stays
                // hidden while loading.
                if (!button.text.isNullOrBlank()) {
                    button.isVisible = !show
                }
                layoutProgressStub.isVisible = show
            }
        }

        // Only CONTENT_READY and CONTENT_LOADING are handled. Any other effect throws.
        when (value as ImageEffect) {
            PlaybackEffect.CONTENT_READY -> showLoading(false)
            PlaybackEffect.CONTENT_LOADING -> showLoading(true)
            else -> throw NoWhenBranchMatchedException()
        }

    }

    private fun onEvent(value: ScreenEffect) {
        // Any effect on this stream other than OpenBrowserEffect throws ClassCastException.
        val url = (value as OpenBrowserEffect).url
        val activity = fragment.requireActivity()
        openBrowser(activity, url)
    }
}
