package subscriptions

import io.reactivex.rxjava3.disposables.Disposable

/** A running subscription that its owner may cancel. */
class SubscriptionHandle(private val disposable: Disposable) {
    fun cancel() = disposable.dispose()
}
