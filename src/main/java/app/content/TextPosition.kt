package app.content

/** Where a story slide's text stands. */
enum class TextPosition {
    TOP,
    BOTTOM,
}
