package app.family.network

import le.b_2

/**
 * userMessage may be null, but a phone number is always required.
 */
data class DraraRiaRequestNetworkData(
    @b_2("userMessage") val userMessage: String?,
    @b_2("phoneNumber") val phoneNumber: String
)
