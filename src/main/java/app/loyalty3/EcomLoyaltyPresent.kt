/*
 * Describes one present as data, and only text and requiredTask can never be null.
 */
package app.loyalty3

import app.common3.Tag

data class EcomLoyaltyPresent(
    val title: String? = null,
    val text: String,
    val requiredTask: String,
    val backgroundImage: String?,
    val backgroundColor: Int?,
    val tag: Tag?
)
