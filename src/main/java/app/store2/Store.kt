/*
 * Network model of one store, filled by Gson from the annotated keys: identity, address, activity,
 * hours, coordinates, type, region, services and display name. equals, hashCode and toString read
 * every field. They therefore throw UninitializedPropertyAccessException when name, address, type,
 * region or services was missing or null in the response. When their keys are absent, nullable
 * fields stay null and the Boolean flags stay false.
 */
package app.store2

import com.google.gson.annotations.SerializedName

/**
 * internal, so it is visible only inside its module.
 */
internal class Store {

    /**
     * Уникальное название магазина (HashKey)
     */
    @SerializedName("name")
    lateinit var name: String

    /**
     * Адрес магазина
     */
    @SerializedName("address")
    lateinit var address: String

    /**
     * Признак активности точки
     */
    @SerializedName("active")
    var isActive: Boolean = false

    /**
     * График работы
     */
    @SerializedName("worktime")
    var workTime: Map<DayOfWeek, StoreWorkTimeNetworkData>? = null

    /**
     * Геокоординаты магазина
     */
    @SerializedName("coordinates")
    var coordinates: StoreCoordinates? = null

    /**
     * Общая информация о торговой площадке
     */
    @SerializedName("shop_type")
    lateinit var type: StoreTypeNetworkData

    /**
     * Признак наличия кафетерия
     */
    @SerializedName("cafeteria")
    var hasCafeteria: Boolean = false

    /**
     * Признак наличия кнопки "заберу сам" для точки
     */
    @SerializedName("pickup")
    var hasPickup: Boolean = false

    /**
     * Код региона
     */
    @SerializedName("region")
    lateinit var region: StoreRegionNetworkData

    /**
     * Сервис, в рамках которого доступен данный магазин
     */
    @SerializedName("services")
    lateinit var services: List<StoreServiceNetworkData>

    /**
     * Идентификатор для навигации
     */
    @SerializedName("id")
    var navId: String? = null

    /**
     * Именя магазина на визуализацию
     */
    @SerializedName("display_name")
    var displayName: String? = null

    /**
     * Compares all twelve fields. services is an ordered list, so the same services in another
     * order make two stores unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Store) return false

        if (name != other.name) return false
        if (address != other.address) return false
        if (isActive != other.isActive) return false
        if (workTime != other.workTime) return false
        if (coordinates != other.coordinates) return false
        if (type != other.type) return false
        if (hasCafeteria != other.hasCafeteria) return false
        if (hasPickup != other.hasPickup) return false
        if (region != other.region) return false
        if (services != other.services) return false
        if (navId != other.navId) return false
        if (displayName != other.displayName) return false

        return true
    }

    /**
     * Uses the same fields and order as equals; null fields add 0 and each Boolean adds 1 or 0.
     * For example, hasPickup true adds 1, which four later steps (region, services, navId,
     * displayName) multiply into 31^4 = 923521 in the result, modulo Int overflow.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + (if (isActive) 1 else 0)
        result = 31 * result + (workTime?.hashCode() ?: 0)
        result = 31 * result + (coordinates?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + (if (hasCafeteria) 1 else 0)
        result = 31 * result + (if (hasPickup) 1 else 0)
        result = 31 * result + region.hashCode()
        result = 31 * result + services.hashCode()
        result = 31 * result + (navId?.hashCode() ?: 0)
        result = 31 * result + (displayName?.hashCode() ?: 0)

        return result
    }

    /**
     * Prints all twelve fields, so logging a store whose lateinit fields were never set throws.
     */
    override fun toString(): String {
        return "StoreNetworkData(" +
                "name=$name, " +
                "address=$address, " +
                "active=$isActive, " +
                "workTime=$workTime, " +
                "coordinates=$coordinates, " +
                "type=$type, " +
                "hasCafeteria=$hasCafeteria, " +
                "hasPickup=$hasPickup, " +
                "region=$region, " +
                "services=$services, " +
                "navId=$navId, " +
                "displayName=$displayName" +
                ")"
    }
}
