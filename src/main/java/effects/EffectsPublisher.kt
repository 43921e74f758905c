package effects

import app.module.EffectFlow
import app.module.Registrar

/** A screen's view model as its fragment holds it: the [Registrar] that publishes the screen's one-off effects. */
typealias EffectsPublisher = Registrar<*>

/** The flow of effects that the fragment observes. */
val EffectsPublisher.effects: EffectFlow
    get() = component

/** The flow of effects, in the call form some fragments use. */
fun EffectsPublisher.effects(): EffectFlow = component
