package app.effects

/** A view model that sends one-off effects to its screen: [postEffect] sends one, [effects] is what the screen observes. */
interface EffectHolder<E> {
    fun postEffect(effect: E)

    fun effects(): EffectStream<E>
}
