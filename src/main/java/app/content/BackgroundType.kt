package app.content

/** What a content background shows: a colour, an image, a video or a GIF. */
enum class BackgroundType {
    COLOR,
    IMAGE,
    VIDEO,
    GIF,
}
