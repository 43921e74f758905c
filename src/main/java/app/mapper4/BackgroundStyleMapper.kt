/*
 * Converts background network data into a content Background by translating the asset type into a
 * BackgroundType and copying the value unchanged.
 */
package app.mapper4

import app.anniversary.background.AssetType
import app.anniversary.background.BackgroundNetworkData
import app.content.Background
import app.content.BackgroundType

object BackgroundStyleMapper {
    fun toBackgroundStyle(background: BackgroundNetworkData): Background {
        // Any asset type other than the four listed falls back to COLOR, so an unrecognized type
        // still yields a Background.
        val type = when (background.type) {
            AssetType.COLOR -> BackgroundType.COLOR
            AssetType.IMAGE -> BackgroundType.IMAGE
            AssetType.VIDEO -> BackgroundType.VIDEO
            AssetType.GIF -> BackgroundType.GIF
            else -> BackgroundType.COLOR
        }
        return Background(
            type,
            background.value
        )
    }
}
