/*
 * Serializable icon with a URL, normal and selected background colors, and an active flag.
 */
package app.content

import java.io.Serializable

data class Icon(
    val iconUrl: String,
    val backgroundColor: Int,
    val backgroundSelectedColor: Int,
    val isActive: Boolean,
) : Serializable
