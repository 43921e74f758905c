/*
 * Turns a finger held down for 350 ms into a long-tap start event and its release into an end
 * event. ACTION_DOWN arms a Timer whose task posts to the main thread. Moving 20 px sideways,
 * lifting or cancelling disarms it, and longPressFired ties the start to the single end event sent
 * on UP or CANCEL.
 */
package app.player.ui

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import app.dialog.OnLongTapEndEvent
import app.dialog.OnLongTapStartEvent
import app.events2.ActionProcessor
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs

internal class LongPressTouchListener constructor(val actionProcessor: ActionProcessor) :
    View.OnTouchListener {


    /**
     * X of the last ACTION_DOWN, against which sideways drift is measured.
     */
    var downX = 0f
    var longPressFired = false
    var timer: Timer? = null
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {

        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                // Drops any timer left from an earlier press so only one can fire.
                timer?.cancel()
                timer = Timer().apply {
                    schedule(object : TimerTask() {
                        // The long press is told on the main thread: the slide pauses while it lasts.
                        override fun run() {
                            Handler(Looper.getMainLooper()).post {
                                longPressFired = true
                                actionProcessor.process(OnLongTapStartEvent.instance)
                            }
                        }
                    }, 350L)
                }

            }

            // Only horizontal movement counts; once the press has fired, moving no longer matters.
            MotionEvent.ACTION_MOVE -> if (!longPressFired && abs(event.x - downX) >= 20.0f) {
                timer?.cancel()
            }
            MotionEvent.ACTION_UP -> {
                timer?.cancel()
                if(longPressFired)
                {
                    longPressFired = false
                    actionProcessor.process(OnLongTapEndEvent.instance)
                    // Consuming the UP keeps the release of a long press from also acting as a tap
                    // on the view.
                    return true
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                timer?.cancel()
                if(longPressFired)
                {
                    longPressFired = false
                    actionProcessor.process(OnLongTapEndEvent.instance)
                }
            }
        }
        // Every other event is left for the view's own handling.
        return false
    }
}
