package app.checkout.network

import com.google.gson.annotations.SerializedName

/**
 * The user's email as the profile API sends and takes it: the address and how far its confirmation
 * got. A request body carries the address only.
 */
data class ConfirmationSource(
    @SerializedName("email")
    val email: String?,

    @SerializedName("status")
    val status: Status? = null,
) {
    enum class Status { CONFIRMED, CONFIRMATION_SENT, NOT_CONFIRMED, FAILED_CONFIRMED_BY_ANOTHER }
}
