/*
 * A serializable privilege entry with a required description and an optional image URL.
 */
package bonus.account

import java.io.Serializable

data class Privilege(val imageUrl: String?, val description: String) : Serializable
