package app.effectrouter

import app.effects.EffectChannel
import app.effects.EffectStream
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar

/** Sends a view model's effects through [channel]; the screen observes the channel as the router's component. */
class EffectRouter<E : Effect>(private val channel: EffectChannel) : Registrar<E> {

    override fun getComponent(): EffectFlow = channel

    override fun register(effect: E) = channel.sendEffect(effect)

    fun postEffect(effect: E) = register(effect)

    fun effects(): EffectStream<E> = this
}
