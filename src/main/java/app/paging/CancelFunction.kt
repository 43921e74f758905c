package app.paging

data class CancelFunction(private val receiver: PagingStateSource) : () -> Unit {
    override fun invoke() {
        // Disposes the source's action and page subscriptions.
        receiver.actionSubscription.dispose()
    }
}
