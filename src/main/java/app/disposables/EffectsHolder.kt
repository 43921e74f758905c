package app.disposables

import io.reactivex.rxjava3.disposables.Disposable

/**
 * Хранит эффекты и освобождает их при [dispose].
 */
class EffectsHolder : Disposable {

    fun getEffects(): DisposableRelayHolder = effects

    /**
     * Release is delegated to the held DisposableRelayHolder, which disposes its subscriptions.
     */
    override fun dispose() {
        effects.dispose()
    }

    private val effects = DisposableRelayHolder()

    override fun isDisposed(): Boolean = effects.isDisposed()
}
