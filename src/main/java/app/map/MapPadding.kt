package app.map

/**
 * The map's insets in pixels, inside which the camera keeps its focus. The delivery map gives them as
 * (top, start, bottom, right): its bottom inset covers the address panel below the map.
 */
data class MapPadding(
    val top: Float,
    val start: Float,
    val bottom: Float,
    val right: Float,
)
