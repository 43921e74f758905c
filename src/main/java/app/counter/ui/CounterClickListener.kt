package app.counter.ui

import android.view.View
import ru.av.widgets.counter.CounterView

// position 0 serves the increment button, any other value the decrement button
internal class CounterClickListener(private val view: CounterView, private val listener: CounterStateListener, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Only exactly 0 means increment; negative positions also decrement.
        when(position) {
            0 -> {
                // Nothing happens while the view has no state, so the listener never gets null.
                view.state?.let { listener.onIncrement(it) }
            }

            else -> {
                view.state?.let { listener.onDecrement(it) }
            }
        }
    }
}
