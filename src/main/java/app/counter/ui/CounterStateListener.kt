package app.counter.ui

/**
 * Hears a counter: its buttons ([onIncrement], [onDecrement]) and, for a card that holds one,
 * the state it shows and the action it takes.
 */
interface CounterStateListener {
    fun onIncrement(state: CounterViewUiModel) {}

    fun onDecrement(state: CounterViewUiModel) {}

    fun handleAction(state: CounterViewUiModel) {}

    fun onStateShown(state: CounterViewUiModel) {}
}
