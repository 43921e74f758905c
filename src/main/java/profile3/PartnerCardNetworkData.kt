package profile3

import le.b_2

/**
 * partnerSiteUrl is annotated "partnerLKLink", while partnerLKUrl uses "partnerLKUrl". The two are
 * easy to swap.
 */
@SuppressWarnings("Detekt.DataClassContainsFunctions")
internal data class PartnerCardNetworkData(
    @b_2(value = "partnerType")
    val partnerType: CardSubtype,
    @b_2(value = "hyperMessage")
    val hyperMessage: String? = null,
    @b_2(value = "partnerLKLink")
    val partnerSiteUrl: String,
    @b_2(value = "partnerLKUrl")
    val partnerLKUrl: String? = null,
    @b_2(value = "privileges")
    val privileges: List<PrivilegesNetworkData>,
    @b_2(value = "supportPhone")
    val supportPhone: String? = null
)
