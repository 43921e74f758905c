package app.player.ui

import app.module.Effect

/** What a slide's media presenter tells its page. */
interface ImageEffect : Effect

/** The slide's content is loading (the page shows its progress) or ready (the page hides it). */
enum class PlaybackEffect : ImageEffect {
    CONTENT_LOADING,
    CONTENT_READY,
}
