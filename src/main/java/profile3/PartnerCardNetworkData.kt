/*
 * Describes a partner card as Gson reads it from JSON, with type, site link and privileges
 * required and the rest optional. partnerSiteUrl is filled from the partnerLKLink key, while
 * partnerLKUrl has its own key. Gson can still leave required properties null when keys are
 * missing.
 */
package profile3

import com.google.gson.annotations.SerializedName

@SuppressWarnings("Detekt.DataClassContainsFunctions")
data class PartnerCardNetworkData(
    @SerializedName(value = "partnerType")
    val partnerType: CardSubtype,
    @SerializedName(value = "hyperMessage")
    val hyperMessage: String? = null,
    @SerializedName(value = "partnerLKLink")
    val partnerSiteUrl: String,
    @SerializedName(value = "partnerLKUrl")
    val partnerLKUrl: String? = null,
    @SerializedName(value = "privileges")
    val privileges: List<PrivilegesNetworkData>,
    @SerializedName(value = "supportPhone")
    val supportPhone: String? = null
)
