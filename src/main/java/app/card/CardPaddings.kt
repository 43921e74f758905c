package app.card

/** The padding rules of a card with a rounded, shadowed background. */
object CardPaddings {
    /** cos(45°): the share of the corner radius that a rounded corner leaves inside the rectangle. */
    const val CORNER_FACTOR = 0.7071067811865476

    /** The vertical shadow is one and a half times the horizontal one. */
    const val PADDING_SCALE = 1.5f

    fun verticalPadding(padding: Float, radius: Float, preventCornerOverlap: Boolean): Float =
        if (preventCornerOverlap) {
            (padding * PADDING_SCALE + (1.0 - CORNER_FACTOR) * radius).toFloat()
        } else {
            padding * PADDING_SCALE
        }
}
