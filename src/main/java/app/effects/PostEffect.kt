package app.effects

import app.module.Registrar

/** Posts [effect] to the screen through the receiver's own channel (what a view model's or handler's register does). */
fun <E> Registrar<E>.postEffect(effect: E) = register(effect)
