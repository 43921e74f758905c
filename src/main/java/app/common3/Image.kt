/*
 * Serializable image reference with an optional description, a type and a format.
 */
package app.common3

import java.io.Serializable

data class Image(
    val url: String,
    val contentDescription: String?,
    val type: ImageType,
    val format: ImageFormat,
): Serializable {
    /**
     * URL-only constructor: no description, and both type and format set to UNKNOWN.
     */
    constructor(url: String) : this(
        url = url,
        contentDescription = null,
        type = ImageType.UNKNOWN,
        format = ImageFormat.UNKNOWN,
    )
}
