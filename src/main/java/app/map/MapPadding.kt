package app.map

/** The map's insets in pixels, inside which the camera keeps its focus. */
data class MapPadding(
    val start: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
)
