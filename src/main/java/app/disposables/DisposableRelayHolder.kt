package app.disposables

import ch.ActionDispatcher
import ch.b_2
import streams.Builder

/**
 * Хранит подписки и поток событий; при [j] освобождает подписки.
 */
class DisposableRelayHolder : b_2 {

    fun getDisposables(): ActionDispatcher = disposables

    fun getEvents(): Builder<*> = events

    /**
     * Only the subscriptions are released here; the events builder is left as it is.
     */
    override fun j() {
        disposables.dispose()
    }

    private val disposables = ActionDispatcher()

    private val events = Builder.create<Any>()
}
