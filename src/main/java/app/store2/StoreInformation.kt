/*
 * Holds the response's "additional_info" list of StoreAdditionalInfo and its "shops" list side by
 * side. Nothing here links entries of one list to the other.
 */
package app.store2

import com.google.gson.annotations.SerializedName

/**
 * Класс для получения информации о точках обслуживания
 */
class StoreInformation {

    @SerializedName("additional_info")
    lateinit var additionalInformationStores: List<StoreAdditionalInfo>

    @SerializedName("shops")
    lateinit var shops: List<StoreNetworkData>

    /**
     * Both lists must be set, and each is compared element by element in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoreInformation) return false

        if (additionalInformationStores != other.additionalInformationStores) return false
        if (shops != other.shops) return false

        return true
    }

    override fun hashCode(): Int {
        var result = additionalInformationStores.hashCode()
        result = 31 * result + shops.hashCode()
        return result
    }

    override fun toString(): String {
        return "StoreInformationNetworkData(" +
                "additionalInformationStores=$additionalInformationStores, " +
                "shops=$shops" +
                ")"
    }
}
