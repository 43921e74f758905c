package app.disposables

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.processors.PublishProcessor

/**
 * Хранит подписки и поток событий; при [dispose] освобождает подписки.
 */
class DisposableRelayHolder : Disposable {

    fun getDisposables(): CompositeDisposable = disposables

    fun getEvents(): PublishProcessor<Any> = events

    /**
     * Only the subscriptions are released here; the events builder is left as it is.
     */
    override fun dispose() {
        disposables.dispose()
    }

    private val disposables = CompositeDisposable()

    private val events = PublishProcessor.create<Any>()

    override fun isDisposed(): Boolean = disposables.isDisposed
}
