package app.effects

import events.EventHandler
import app.module.Registrar
import app.product.effects.ProductEffectRouter

class EffectActionHandler : Registrar<HandlerEffect>, EventHandler<HandlerAction> {
    val store = ProductEffectRouter()

    override fun getComponent() = store.component

    override fun register(effect: HandlerEffect) {
        store.register(effect)
    }

    override fun handle(action: HandlerAction) {
        when (action) {
            // DefaultAction is the only action; it sends CompletedEffect through the same router
            // that register uses.
            DefaultAction -> store.register(CompletedEffect)
        }
    }
}
