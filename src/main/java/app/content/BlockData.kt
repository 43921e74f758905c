/*
 * Serializable block with an optional header and an optional list of buttons.
 */
package app.content

import java.io.Serializable

data class BlockData(
    val header : String?,
    val buttons : List<Button2>?
) : Serializable
