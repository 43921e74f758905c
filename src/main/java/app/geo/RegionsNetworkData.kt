package app.geo

import com.google.gson.annotations.SerializedName

/** The regions the shop serves, as the server lists them (`regions`): each with its code and whether it is the user's. */
class RegionsNetworkData(
    @SerializedName("regions") private val items: List<RegionNetworkData>?,
) {
    fun regions(): List<RegionNetworkData> = items.orEmpty()
}

/** One region of [RegionsNetworkData]: its code, whether it is the current one and whether the user confirmed it. */
class RegionNetworkData(
    @SerializedName("code") private val regionCode: String?,
    @SerializedName("is_current") private val current: Boolean?,
    @SerializedName("is_confirmed") private val confirmed: Boolean?,
) {
    fun code(): String? = regionCode

    fun isCurrent(): Boolean = current == true

    fun isConfirmed(): Boolean = confirmed == true
}
