/*
 * Common contract for the slide media presenters: a shared LoadState, content and animation hooks,
 * and a ProductEffectRouter that carries their effects out through getComponent.
 */
package app.player.ui

import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import app.product.effects.ProductEffectRouter
import app.story2.LoadState

abstract class MediaPresenterBase : Registrar<Effect> {
    /**
     * Null until a subclass or a listener sets it.
     */
    var state: LoadState? = null
    abstract fun release()
    abstract fun clear()
    abstract fun loadContent(contentId: String, url: String)
    abstract fun updateContent(content: LinkedHashMap<*, *>)
    abstract fun loadImage(url: String)
    abstract fun startAnimation()
    abstract fun stopAnimation()
    abstract fun getStatus(): Int?
    abstract fun isLoaded(contentId: String): Boolean?
    val effects = ProductEffectRouter()
    final override fun getComponent(): EffectFlow = effects.component
    final override fun register(effect: Effect) {
        // The cast means only an ImageEffect may be passed here.
        effects.register(effect as ImageEffect)
    }
    fun emitDefaultEffect() {
        effects.register(PlaybackEffect.CONTENT_READY)
    }
}
