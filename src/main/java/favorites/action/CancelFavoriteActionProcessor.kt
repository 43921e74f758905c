/*
 * Fills the handler and release roles for a favorite-cancel action. Its only state is a
 * CompositeDisposable, which dispose releases and isDisposed reports on.
 */
package favorites.action

import app.coroutines.ToStringHelper
import app.events2.Action2
import app.events2.CombinedHandler
import app.product6.ProductRepositoryConsumer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import disposables.Releasable

internal class CancelFavoriteActionProcessor(
    cancelProductFavoriteActionUseCase: ProductRepositoryConsumer
) : CombinedHandler, Releasable {

    private val disposables: CompositeDisposable = CompositeDisposable()

    // No action type reaches this processor; handling always fails
    override fun handle(action: Action2) {
        // The action is logged as unhandled before the throw, so the log shows which action
        // arrived.
        ToStringHelper.logUnhandled(action)
        throw NullPointerException()
    }

    override fun isDisposed() = disposables.isDisposed

    override fun dispose() {
        disposables.dispose()
    }
}
