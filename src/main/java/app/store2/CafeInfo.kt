/*
 * Parsed cafe details for a store: whether a cafe exists and its weekly hours keyed by DayOfWeek.
 * Equality and hashing cover both fields.
 */
package app.store2

import com.google.gson.annotations.SerializedName

/**
 * Информация о наличии и режиме работы кафе
 */
class CafeInfo {

    /**
     * Признак наличия кафе
     */
    @SerializedName("is_present")
    var isCafePresent: Boolean = false

    /**
     * Время работы кафе
     */
    @SerializedName("worktime")
    var storeWorktime: Map<DayOfWeek, StoreWorkTimeNetworkData>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CafeInfo) return false

        if (isCafePresent != other.isCafePresent) return false
        if (storeWorktime != other.storeWorktime) return false

        return true
    }

    override fun hashCode(): Int {
        // For example, a present cafe with null hours hashes to 31 * 1 + 0 = 31. Map equality and
        // hashing ignore entry order.
        var result = if (isCafePresent) 1 else 0
        result = 31 * result + (storeWorktime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CafeInfoNetworkData(" +
                "isCafePresent=$isCafePresent, " +
                "storeWorktime=$storeWorktime" +
                ")"
    }
}
