package ru.av.widgets.countdown

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** How long until a new code may be asked for ([secondsLeft], 0: now). */
data class CountdownState(val secondsLeft: Int)

/** Shows the seconds left as "m:ss", counting down each second; hidden once none are left. */
class CountdownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var secondsLeft = 0
    private val tick = Runnable { show(secondsLeft - 1) }

    fun setState(state: CountdownState) = show(state.secondsLeft)

    private fun show(seconds: Int) {
        removeCallbacks(tick)
        secondsLeft = seconds.coerceAtLeast(0)
        text = "%d:%02d".format(secondsLeft / 60, secondsLeft % 60)
        visibility = if (secondsLeft > 0) VISIBLE else GONE
        if (secondsLeft > 0) postDelayed(tick, 1000)
    }
}
