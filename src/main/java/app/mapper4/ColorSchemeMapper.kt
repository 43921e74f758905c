/*
 * Maps icon network data to an Icon with both colors parsed by Color.parseColor, which throws
 * IllegalArgumentException on an unrecognized color string.
 */
package app.mapper4

import android.graphics.Color
import app.anniversary.tag.IconNetworkData
import app.content.Icon

object ColorSchemeMapper {
    fun toColorScheme(colorScheme: IconNetworkData): Icon =
        Icon(
            colorScheme.backgroundImage,
            Color.parseColor(colorScheme.backgroundColor),
            Color.parseColor(
                colorScheme.backgroundSelectedColor
            ),
            colorScheme.active
        )
}
