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
}
