package app.effects

import app.module.Registrar

/** The effects a view model hands its screen: a [Registrar] whose component the screen observes. */
typealias EffectStream<E> = Registrar<E>
