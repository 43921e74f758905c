package app.events2

import app.rx.Clearable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * A screen's or service's action processor: hands each action to its handler, and on [dispose]
 * clears the handler's work still in flight.
 */
class DisposableActionProcessor(private val handler: EventHandler) : EventHandler, Disposable {
    private var disposed = false

    override fun handle(action: Action2) = handler.handle(action)

    override fun dispose() {
        disposed = true
        (handler as? Clearable)?.clear()
    }

    override fun isDisposed(): Boolean = disposed
}
