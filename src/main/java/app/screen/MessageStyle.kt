package app.screen

/** A message's look: an error (red) or a warning (yellow). */
enum class MessageStyle {
    ERROR,
    WARNING,
}
