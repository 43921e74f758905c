/*
 * Maps tag network data to a Tag, parsing its optional colors.
 */
package app.mapper4

import android.graphics.Color
import app.anniversary.tag.TagNetworkData
import app.common3.Tag

object ColorPairMapper {
    /**
     * Visible only when the text is non-blank and isVisible is exactly true; a null isVisible
     * hides the tag.
     */
    fun toColorPair(networkData: TagNetworkData): Tag = Tag(
        networkData.text,
        networkData.backgroundColor?.let(Color::parseColor),
        networkData.textColor?.let(Color::parseColor),
        !networkData.text.isNullOrBlank() && (networkData.isVisible == true)
    )
}
