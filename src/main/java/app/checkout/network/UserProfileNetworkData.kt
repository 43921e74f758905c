/*
 * Gson model for a user profile response, where each @SerializedName ties a property to its JSON
 * key, so renaming a property leaves the wire format unchanged.
 */
package app.checkout.network

import java.util.Date
import usernetwork.Gender
import com.google.gson.annotations.SerializedName

/**
 * Only phoneNumber is declared non-null; every other field is nullable. Email is a
 * ConfirmationSource rather than a string. The key callCenterVIPCardActivation maps onto a
 * property spelled differently.
 */
data class UserProfileNetworkData(
    @SerializedName("gender")
    val gender: Gender?,

    @SerializedName("email")
    val email: ConfirmationSource? = null,

    @SerializedName("phoneNumber")
    val phoneNumber: String,

    @SerializedName("avatar")
    val avatar: String?,

    @SerializedName("memberId")
    val memberId: String?,

    @SerializedName("clientId")
    val clientId: String?,

    @SerializedName("smsSubscription")
    val smsSubscription: Boolean?,

    @SerializedName("emailSubscription")
    val emailSubscription: Boolean?,

    @SerializedName("receiptSubscription")
    val receiptSubscription: Boolean?,

    @SerializedName("firstName")
    val firstName: String?,

    @SerializedName("middleName")
    val middleName: String?,

    @SerializedName("birthDate")
    val birthDate: Date?,

    @SerializedName("oldClientAuthorization")
    val oldClientAuthorization: Boolean?,

    @SerializedName("callCenterVIPCardActivation")
    val callCenterVipCardActivation: Boolean?
)
