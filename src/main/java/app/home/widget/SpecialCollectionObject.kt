/*
 * Serializable entry with a non-null header, background image URL, Button2 link and Tag, an Int
 * position, and an optional Int background color.
 */
package app.home.widget

import app.common3.OptimizedImage
import app.common3.Tag
import app.content.Button2
import java.io.Serializable

data class SpecialCollectionObject(
    val id: String,
    val header: String,
    val textAboveHeader: String,
    val backgroundImageUrl: String,
    val position: Int,
    val link: Button2,
    val tag: Tag,
    val backgroundColor: Int?,
    val optimizedImage: OptimizedImage?
) : Serializable
