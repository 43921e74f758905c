/*
 * Serializable link that pairs a value string with its LinkType.
 */
package app.content

import java.io.Serializable

data class Link(
    val value: String,
    val linkType: LinkType
) : Serializable
