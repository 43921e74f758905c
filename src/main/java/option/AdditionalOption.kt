/*
 * Holds an option's nullable code and title plus two flags, Java-serializable.
 */
package option

import java.io.Serializable

data class AdditionalOption(
    val code: Int?,
    val title: String?,
    val isActive: Boolean,
    val isOptionChangedOnlyEvent: Boolean
) : Serializable
