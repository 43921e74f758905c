/*
 * Holds one sales channel's weekly hours, compared and hashed by that map alone.
 */
package app.store2

import com.google.gson.annotations.SerializedName

/**
 * Информация о доступности магазина по каналам продаж
 */
class SaleStore {

    /**
     * Время работы для канала продажи
     */
    @SerializedName("worktime")
    var worktime: Map<DayOfWeek, StoreWorkTimeNetworkData>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SaleStore) return false

        if (worktime != other.worktime) return false

        return true
    }

    override fun hashCode(): Int {
        // A null map and an empty map both hash to 0, yet equals still tells them apart.
        return worktime?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "SaleStoreNetworkData(worktime=$worktime)"
    }
}
