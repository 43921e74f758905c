package app.carousel

/** Hears the item a carousel has snapped to. */
fun interface PositionListener {
    fun onPositionChanged(position: Int)
}
