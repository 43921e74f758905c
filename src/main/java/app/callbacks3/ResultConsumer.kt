package app.callbacks3

/** Takes the events that a screen sends to its [ListenerCallback] (a config, a changed id). */
interface ResultConsumer {
    fun accept(value: Any)
}
