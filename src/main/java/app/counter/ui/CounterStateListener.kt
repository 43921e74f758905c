package app.counter.ui

/**
 * Hears a counter's buttons: [onIncrement] and [onDecrement], each with the state the counter shows.
 */
interface CounterStateListener {
    fun onIncrement(state: CounterViewUiModel) {}

    fun onDecrement(state: CounterViewUiModel) {}
}
