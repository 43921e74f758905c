package app.disposables

import ch.b_2

/**
 * Хранит эффекты и освобождает их при [j].
 */
class EffectsHolder : b_2 {

    fun getEffects(): DisposableRelayHolder = effects

    /**
     * Release is delegated to the held DisposableRelayHolder, which disposes its subscriptions.
     */
    override fun j() {
        effects.j()
    }

    private val effects = DisposableRelayHolder()
}
