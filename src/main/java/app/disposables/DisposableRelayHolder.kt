/*
 * Bundles a CompositeDisposable for subscriptions with a PublishRelay for events; dispose and
 * isDisposed act only on the composite and leave the relay untouched.
 */
package app.disposables

import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Хранит подписки и поток событий; при [j] освобождает подписки.
 */
class DisposableRelayHolder : Disposable {

    fun getDisposables(): CompositeDisposable = disposables

    fun getEvents(): PublishRelay<Any> = events

    override fun dispose() {
        disposables.dispose()
    }

    override fun isDisposed(): Boolean = disposables.isDisposed

    /**
     * Once disposed, this composite also disposes any disposable added to it later.
     */
    private val disposables = CompositeDisposable()

    private val events = PublishRelay.create<Any>()
}
