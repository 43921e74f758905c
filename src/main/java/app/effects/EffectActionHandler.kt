/*
 * Sends registered effects to one ProductEffectRouter and turns the default action into a
 * completed effect on that same router.
 */
package app.effects

import app.events2.EventHandler
import app.module.Registrar
import app.product.effects.ProductEffectRouter

class EffectActionHandler : Registrar<HandlerEffect>, EventHandler<HandlerAction> {
    val store = ProductEffectRouter()

    override val component get() = store.component

    override fun register(effect: HandlerEffect) {
        store.register(effect)
    }

    override fun handle(action: HandlerAction) {
        when (action) {
            // DefaultAction is the only case matched, and it uses the same register path as
            // effects from outside.
            DefaultAction -> store.register(CompletedEffect)
        }
    }
}
