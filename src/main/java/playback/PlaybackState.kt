package playback

/** A story slide's media: loading, ready to show or failed (the player's name for it). */
typealias PlaybackState = app.story2.LoadState
