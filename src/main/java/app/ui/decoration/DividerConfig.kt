package app.ui.decoration

import android.content.res.Resources

class DividerConfig(
    private val resources: Resources
) {

    var top = 0
    var right = 0
    var bottom = 0
    var left = 0
    var includeFirstLeft = false
    var includeLastRight = false
    var includeFirstTop = false
    var includeLastBottom = false

    fun toPixelSize(id: Int) = resources.getDimensionPixelSize(id)

    /**
     * Sets all four edge spacings to one value; the include flags keep their current values.
     */
    fun setAllSpacings(spacing: Int) {
        top = spacing
        right = spacing
        bottom = spacing
        left = spacing
    }

    /** [toPixelSize] under the name the grid and carousel screens call it by. */
    fun pixels(id: Int) = toPixelSize(id)

    /** The spacing before an item along a row ([left]). */
    var startSpacing: Int
        get() = left
        set(value) { left = value }

    /** The spacing after an item along a row ([right]). */
    var endSpacing: Int
        get() = right
        set(value) { right = value }

    /** The spacing above and below an item ([top] and [bottom]). */
    var verticalSpacing: Int
        get() = top
        set(value) {
            top = value
            bottom = value
        }
}
