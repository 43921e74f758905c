/*
 * Serializable title, subtitle and description, plus an optional list of typed descriptions.
 */
package delivery4

import java.io.Serializable

data class AreaDisplayInfo (
    val title: String,
    val subtitle: String,
    val description: String,
    val descriptions: List<AreaDisplayInfoDescription>?
) : Serializable
