package app.paging

import disposables.DisposableHelper

data class CancelFunction(private val receiver: PagingStateSource) : () -> Unit {
    override fun invoke() {
        // Does nothing when there is no action subscription; otherwise it is disposed through
        // DisposableHelper.
        receiver.actionSubscription?.let { DisposableHelper.dispose(it) }
    }
}
