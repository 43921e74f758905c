package camera

import com.yandex.mapkit.Animation

/**
 * A camera move that a screen asks of its map: the point to stand over ([target], a location), the
 * zoom, and, when the move is animated, the animation and what to call when it ends.
 */
class CameraMoveParameters<out T>(
    val target: T,
    val zoom: Float,
    val animation: Animation? = null,
    val onFinished: ((Boolean) -> Unit)? = null,
)
