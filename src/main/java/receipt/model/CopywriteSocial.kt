/*
 * Serializable pair of a link URL and its icon URL.
 */
package receipt.model

import java.io.Serializable

data class CopywriteSocial(
    val linkUrl: String,
    val iconUrl: String
) : Serializable
