/*
 * Request body for attaching a partner card, serialized by Gson with the card number, optional
 * auth code and nonce, and the partner type.
 */
package partner.network

import com.google.gson.annotations.SerializedName
import kotlin.jvm.Transient
import profile3.CardSubtype

/**
 * pinCode is a transient JVM field, so Gson's default settings leave it out of the JSON body.
 */
data class AddPartnerCardRequestNetworkData(
    @SerializedName("cardNumber") val cardNumber: String,
    @Transient val pinCode: String,
    @SerializedName("authCode") val authCode: String?,
    @SerializedName("nonce") val nonce: String?,
    @SerializedName("partnerType") val partnerType: CardSubtype
)
