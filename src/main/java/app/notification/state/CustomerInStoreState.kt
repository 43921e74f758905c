package app.notification.state

/**
 * The in-store notification's state ([CustomerInStoreViewModel]): not worked out yet, hidden, the text with the call button
 * (or its error), the countdown to the order's collection, and the order's success text once the time is up.
 */
sealed class CustomerInStoreState {
    object CustomerInStoreInitial : CustomerInStoreState()
    object CustomerInStoreHidden : CustomerInStoreState()
    data class CustomerInStoreDefault(val idText: String, val isHasError: Boolean) : CustomerInStoreState()
    data class CustomerInStoreWaiting(val text: String) : CustomerInStoreState()
    data class CustomerInStoreSuccess(val text: String) : CustomerInStoreState()
}
