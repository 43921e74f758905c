/*
 * Serializable display tag with text, optional colours, an optional icon and a visibility flag.
 */
package app.common3

import java.io.Serializable

data class Tag(
    val text: String?,
    val backgroundColor: Int?,
    val iconRes: Int?,
    val iconTint: Int?,
    val textColor: Int?,
    val isVisible: Boolean,
): Serializable {
    /**
     * Icon-less constructor: iconRes and iconTint become null, and the other arguments pass
     * through unchanged.
     */
    constructor(
        text: String?,
        backgroundColor: Int?,
        textColor: Int?,
        isVisible: Boolean,
    ) : this(
        backgroundColor = backgroundColor,
        iconRes = null,
        iconTint = null,
        textColor = textColor,
        text = text,
        isVisible = isVisible,
    )
}
