/*
 * Serializable button model whose text, colors, link, image and header may each be null.
 */
package app.content

import app.common3.OptimizedImage
import java.io.Serializable

data class Button2(
    val text: String?,
    val textColor: Int?,
    val backgroundColor: Int?,
    val link: Link?,
    val image: OptimizedImage?,
    val header: CharSequence?,
) : Serializable {
    /**
     * Shorter constructor that sets text, background color and link, and leaves textColor, image
     * and header null.
     */
    constructor(
        text: String?,
        backgroundColor: Int?,
        link: Link?
    ) : this(text, null, backgroundColor, link, null, null)
}
