/*
 * Extra per-shop data: an integer shopIndex, and display info read from the key
 * "areaDisplayInfoDataAlternative".
 */
package app.store2

import com.google.gson.annotations.SerializedName
import network.delivery.PickupDisplayInfoNetworkData

class StoreAdditionalInfo {

    /**
     * Stays 0 when the key is absent.
     */
    @SerializedName("shopIndex")
    var shopIndex: Int = 0

    @SerializedName("areaDisplayInfoDataAlternative")
    lateinit var displayInfoData: PickupDisplayInfoNetworkData

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoreAdditionalInfo) return false

        if (shopIndex != other.shopIndex) return false
        if (displayInfoData != other.displayInfoData) return false

        return true
    }

    override fun hashCode(): Int {
        // Int.hashCode is the value itself, so shopIndex 3 gives 3 * 31 +
        // displayInfoData.hashCode(). displayInfoData must be set first.
        var result = shopIndex.hashCode()
        result = 31 * result + displayInfoData.hashCode()
        return result
    }

    override fun toString(): String {
        return "StoreAdditionalInfoNetworkData(shopIndex=$shopIndex, displayInfoData=$displayInfoData)"
    }
}
