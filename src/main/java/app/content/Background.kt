/*
 * Serializable pairing of a BackgroundType with an optional value string.
 */
package app.content

import java.io.Serializable

data class Background(
    val type: BackgroundType,
    val value: String?
) : Serializable
