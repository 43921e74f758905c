/*
 * Drives the current slide's progress bars from a 50 ms Rx timer and sends SlideTimerCompleteEvent
 * when the slide is over. RUNNING or RESUMED builds the chain: ticks become milliseconds, and
 * TimerCompletionMapper turns the end condition into a FutureFailureException. Each surviving
 * position updates elapsedTime and the bars. PAUSED disposes the chain but keeps elapsedTime, so
 * the next start continues from there. STOPPED and CANCELED also reset it.
 */
package app.player.ui

import android.widget.ProgressBar
import app.content.BackgroundType
import app.dialog.SlideTimerCompleteEvent
import app.error3.Logger2
import app.story2.StorySlideUiModel
import app.story2.TimerState
import app.events2.ActionProcessor
import app.util4.FutureFailureException
import app.view.util.ViewDescendantsBuilder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import ru.av.widgets.progressbar.ProgressBarGroup
import java.util.concurrent.TimeUnit

internal class ProgressTimerController (
    val actionProcessor: ActionProcessor
) {

    var currentSlide: StorySlideUiModel? = null
    /**
     * Keyed by the slide's background type; a slide whose type has no entry gets no timer.
     */
    var presenters: Map<BackgroundType, MediaPresenterBase> = emptyMap()


    var progressBarGroup: ProgressBarGroup? = null

    /**
     * The running chain; it is disposed before a new one is built, so two timers never update the
     * bars at once.
     */
    var subscription: Disposable? = null

    /**
     * Milliseconds the current slide has shown, kept across pauses.
     */
    var elapsedTime: Long = 0


    fun onTimerStateChanged(timerState: TimerState) {
        when (timerState) {
            TimerState.RUNNING, TimerState.RESUMED -> {
                subscription?.dispose()
                val slide = currentSlide ?: return
                val duration = slide.displayTimeInSeconds * 1000L
                val presenter =
                    presenters[slide.backgroundContent?.type] ?: return
                // ticks every 50 ms, counted on from the time the slide has already run (a pause
                // keeps it)
                val ticksBefore = elapsedTime / 50
                // Resuming with elapsedTime 1000 gives ticksBefore 20, so the first emission is
                // tick 21, scaled to 1050 ms.
                val ticks = Observable.interval(50L, TimeUnit.MILLISECONDS)
                    .map { tick -> tick + 1 + ticksBefore }
                    .map(ScaleOrCastMapper.SCALE)
                    .observeOn(AndroidSchedulers.mainThread())
                // From here on the chain runs on the main thread, so isLoaded and the bar updates
                // happen there.
                val untilComplete = ticks.concatMap(TimerCompletionMapper(duration, presenter, slide.id))
                // With a duration of 200 and 50 run the progress is 25, unless the presenter
                // tells its own (a video's position).
                val progress = untilComplete.map { position ->
                    elapsedTime = position
                    presenter.getStatus() ?: (position.toDouble() / duration.toDouble() * 100).toInt()
                }
                subscription = progress.subscribe(
                    { updateProgressBars(this, it) },
                    { error ->
                        if (error is FutureFailureException) {
                            // The slide is done: its bar full, the page told.
                            updateProgressBars(this, 100)
                            elapsedTime = 0
                            actionProcessor.process(SlideTimerCompleteEvent.instance)
                        } else {
                            // Other errors are only logged; elapsedTime is left as it was.
                            Logger2.e(error)
                        }
                    }
                )

            }

            TimerState.PAUSED -> subscription?.dispose()
            TimerState.STOPPED, TimerState.CANCELED -> {
                subscription?.dispose()
                elapsedTime = 0
            }
        }

    }

    companion object {
        fun updateProgressBars(progressTimerController: ProgressTimerController, progress: Int) {
            progressTimerController.currentSlide?.let { slide ->
                progressTimerController.progressBarGroup?.let { group ->
                        sequence { ViewDescendantsBuilder(group) }
                            .filterIsInstance<ProgressBar>()
                            .forEachIndexed { index, bar ->
                                when {
                                    // For slide index 2 and progress 40, bars 0 and 1 read 100,
                                    // bar 2 reads 40 and later bars read 0.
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
