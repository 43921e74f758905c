package mediamapping

import android.graphics.Color
import app.anniversary.tag.TagNetworkData
import app.common3.Tag

/** A level's tag as the server sends it ([TagNetworkData], colours as "#RRGGBB") to the [Tag] the level card shows. */
object ImageMapper {
    fun map(source: TagNetworkData): Tag = Tag(
        text = source.text,
        backgroundColor = source.backgroundColor?.let(Color::parseColor),
        textColor = source.textColor?.let(Color::parseColor),
        isVisible = source.isVisible ?: false,
    )
}
