/*
 * Carries a brand's code, name and url; all three are nullable and default to null when built
 * directly.
 */
package app.network.model

data class BrandNetworkData(
    @com.google.gson.annotations.SerializedName("code") val code: String? = null,
    @com.google.gson.annotations.SerializedName("name") val name: String? = null,
    @com.google.gson.annotations.SerializedName("url") val url: String? = null
)
