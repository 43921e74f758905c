package app.disposables

import app.module.Effect
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Хранит эффекты и освобождает их при [j].
 */
class EffectsHolder : Disposable {

    fun getEffects(): DisposableRelayHolder = effects

    /**
     * Release is delegated to the held DisposableRelayHolder, which disposes its subscriptions.
     */
    /** Hands [effect] to whoever listens to the events of [getEffects]. */
    fun publish(effect: Effect) = effects.getEvents().accept(effect)

    override fun dispose() {
        effects.dispose()
    }

    override fun isDisposed(): Boolean = effects.isDisposed

    private val effects = DisposableRelayHolder()
}
