package app.notification.state

/**
 * The in-store notification's state ([SelvoDorViewModel]): not worked out yet, hidden, the text with the call button
 * (or its error), the countdown to the order's collection, and the order's success text once the time is up.
 */
sealed class SelvoDorState {
    object SelvoDorInitial : SelvoDorState()
    object SelvoDorHidden : SelvoDorState()
    data class SelvoDorDefault(val idText: String, val isHasError: Boolean) : SelvoDorState()
    data class SelvoDorWaiting(val text: String) : SelvoDorState()
    data class SelvoDorSuccess(val text: String) : SelvoDorState()
}
