/*
 * Routes product screen effects into one effect flow. A router built with an EffectFlow, or with
 * no arguments, holds the flow and sends each effect to it. A router built with an index wraps a
 * fresh router of its own and checks the effect type first. Each router made that way gets its own
 * EffectObserver, so separately created routers do not share a flow.
 */
package app.product.effects

import app.module.Effect
import app.module.EffectFlow
import app.module.EffectObserver
import app.module.Registrar

// Index 0 routes share effects, index 1 routes favorites snacks, index 2 owns the effect source.
class ProductEffectRouter private constructor(private val index: Int, private val target: Any) : Registrar<Effect> {
    constructor(effectSource: EffectFlow) : this(2, effectSource)

    constructor() : this(EffectObserver(1))

    constructor(index: Int) : this(index, ProductEffectRouter())

    override fun register(effect: Effect) {
        when (index) {
            // An effect of the wrong type throws ClassCastException before anything is sent.
            0 -> (target as ProductEffectRouter).register(effect as ShareProductEffect)
            1 -> (target as ProductEffectRouter).register(effect as FavoritesSnack)
            else -> (target as EffectObserver).sendEffect(effect)
        }
    }

    override fun getComponent(): EffectFlow = when (index) {
        0 -> (target as ProductEffectRouter).getComponent()
        1 -> (target as ProductEffectRouter).getComponent()
        else -> target as EffectFlow
    }

    // The view models call the same two members under the names below.
    fun emit(effect: Effect) = register(effect)
    fun route(item: Effect) = register(item)
    fun sendEffect(effect: Effect) = register(effect)
    fun send(effect: Effect) = register(effect)
    fun accept(effect: Effect) = register(effect)
    fun effects(): EffectFlow = getComponent()
    fun getEffects(): EffectFlow = getComponent()
    fun observeEffects(): EffectFlow = getComponent()
    fun effectFlow(): EffectFlow = getComponent()
    val effectFlow: EffectFlow get() = getComponent()
}
