package app.player.ui

import android.widget.ProgressBar
import app.error3.Logger2
import app.events2.EventHandler
import app.feedback.banner.ViewHolderFactory
import app.injection.factories.ProviderLambda
import app.rx.operators.ThrottleMapper
import app.story2.StorySlideUiModel
import app.story2.TimerState
import app.events2.ActionProcessor
import app.view.util.ViewDescendantsBuilder
import device.info.FragmentArgsUtil
import ru.av.widgets.progressbar.ProgressBarGroup
import java.util.concurrent.TimeUnit

internal class ProgressTimerController (
    val actionProcessor: ActionProcessor
) {

    var currentSlide: StorySlideUiModel? = null
    var presenters: Map<String?, MediaPresenterBase> = emptyMap()


    var progressBarGroup: ProgressBarGroup? = null

    var subscription: ih.g_2? = null

    var elapsedTime: Long = 0


    fun onTimerStateChanged(timerState: TimerState) {
        when (timerState) {
            TimerState.RUNNING -> {
                // Dispose the running timer first so a second RUNNING never leaves two timers
                // ticking.
                subscription?.let { fh.a_2.a(it) }
                // With no slide, or no presenter for its background type, the timer stays stopped.
                val slide = currentSlide ?: return
                // Seconds to milliseconds, e.g. 5 s → 5000.
                val duration = slide.displayTimeInSeconds * 1000L
                val presenter =
                    presenters[slide.backgroundContent?.type] ?: return
                // ticks every 50 ms
                val ticks = nh.c0_2(
                    nh.c0_2(
                        bh.m_2.d(50L, TimeUnit.MILLISECONDS),
                        ProviderLambda(22, this, presenter),
                        0
                    ),
                    ScaleOrCastMapper.SCALE,
                    0
                )
                // Ends the stream with FutureFailureException(7) once TimerCompletionMapper
                // decides the slide is done.
                val untilComplete = nh.r_2(
                    1,
                    eg.f_2.f(ticks),
                    TimerCompletionMapper(duration, presenter, slide.storyId),
                    false
                )
                val progress = nh.c0_2(
                    nh.m_2(untilComplete, FragmentArgsUtil.sdkModule, 1),
                    ThrottleMapper(1, duration, presenter),
                    0
                )
                // Kept so PAUSED and STOPPED can dispose it.
                subscription = uh.h_2.e(
                    progress,
                    Logger2::e,
                    EventHandler(this, 7),
                    ViewHolderFactory(this, 12)
                )

            }

            // Pausing keeps elapsedTime; only STOPPED resets it to 0.
            TimerState.PAUSED -> subscription?.let { fh.a_2.a(it) }
            TimerState.STOPPED -> {
                subscription?.let { fh.a_2.a(it) }
                elapsedTime = 0
            }
        }

    }

    companion object {
        /**
         * Bars before the current slide show 100, the current one shows progress, later ones 0.
         * Does nothing without a slide or group.
         */
        fun updateProgressBars(progressTimerController: ProgressTimerController, progress: Int) {
            progressTimerController.currentSlide?.let { slide ->
                progressTimerController.progressBarGroup?.let { group ->
                        sequence(ViewDescendantsBuilder(group))
                            .filterIsInstance<ProgressBar>()
                            .forEachIndexed { index, bar ->
                                when {
                                    index < slide.index -> bar.setProgress(100)
                                    index == slide.index -> {
                                        bar.setProgress(progress)
                                    }
                                    else -> bar.setProgress(0)
                                }
                            }
                }
            }
        }

    }

}
