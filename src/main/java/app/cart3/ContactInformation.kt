/*
 * Holds a phone number and an email, serializable like the other cart models.
 */
package app.cart3

import java.io.Serializable

data class ContactInformation(
    val phoneNumber: String,
    val email: String
): Serializable
