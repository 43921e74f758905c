package app.events2

import androidx.lifecycle.LiveData
import app.module.EffectFlow

/** A view model as its screen reads it: its [state] and its one-off effects ([sendEffect] hands one to [getEffects]' observers). */
interface EventRouter<E> {
    val state: LiveData<*>

    fun sendEffect(effect: E)

    fun getEffects(): EffectFlow
}
