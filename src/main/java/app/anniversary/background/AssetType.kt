package app.anniversary.background

/** What a background asset of the server's content holds: a colour, an image, a video or a GIF. */
enum class AssetType {
    COLOR,
    IMAGE,
    VIDEO,
    GIF,
}
