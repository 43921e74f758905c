package receipt.model

import java.io.Serializable

/**
 * Serializable so it can travel in a Bundle; socials may be empty.
 */
data class Copywrite(
    val version: String,
    val copyright: String,
    val socials: List<CopywriteSocial>
) : Serializable
