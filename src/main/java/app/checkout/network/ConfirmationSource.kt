package app.checkout.network

import com.google.gson.annotations.SerializedName

/** The profile's e-mail as the server keeps it: the address and whether it is confirmed (sent as the body of an e-mail change). */
data class ConfirmationSource(
    @SerializedName("email") val email: String,
    @SerializedName("status") val status: Status? = null,
) {
    enum class Status { CONFIRMED, CONFIRMATION_SENT, NOT_CONFIRMED, FAILED_CONFIRMED_BY_ANOTHER }
}
