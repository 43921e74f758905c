package app.anniversary.tag

/** Where a slide's text stands, as the server sends it. */
enum class VerticalAlignment {
    TOP,
    BOTTOM,
}
