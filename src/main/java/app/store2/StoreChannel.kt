/*
 * Network model of a store listed with its sales channels: names, address, cafe details, the
 * isEnoteka flag, coordinates, type, region and the list of SaleStore entries. Equality descends
 * into CafeInfo and each SaleStore, so two entries match only when their cafe hours and every
 * channel's hours match too. equals, hashCode and toString need all seven lateinit fields to be
 * set.
 */
package app.store2

import com.google.gson.annotations.SerializedName

/**
 * The type comes from the key "type", whereas Store reads its type from "shop_type".
 */
class StoreChannel {

    /**
     * Уникальное название магазина (HashKey)
     */
    @SerializedName("name")
    lateinit var name: String

    /**
     * Именя магазина на визуализацию
     */
    @SerializedName("display_name")
    lateinit var displayName: String

    /**
     * Адрес магазина
     */
    @SerializedName("address")
    lateinit var address: String

    /**
     * Информация о кафе
     */
    @SerializedName("cafe")
    lateinit var cafe: CafeInfo

    /**
     * Флаг об отношении магазина к энотеке
     */
    @SerializedName("enoteka")
    var isEnoteka: Boolean = false

    /**
     * Геокоординаты магазина
     */
    @SerializedName("coordinates")
    var coordinates: StoreCoordinates? = null

    /**
     * Общая информация о торговой площадке
     */
    @SerializedName("type")
    lateinit var type: StoreTypeNetworkData

    /**
     * Код региона
     */
    @SerializedName("region")
    lateinit var region: StoreRegionNetworkData

    /**
     * Идентификатор для навигации
     */
    @SerializedName("id")
    var navId: String? = null

    /**
     * Информация о доступности по каналам продаж
     */
    @SerializedName("sale_channels")
    lateinit var saleChannels: List<SaleStore>

    /**
     * saleChannels is compared as an ordered list, element by element through SaleStore.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoreChannel) return false

        if (name != other.name) return false
        if (displayName != other.displayName) return false
        if (address != other.address) return false
        if (cafe != other.cafe) return false
        if (isEnoteka != other.isEnoteka) return false
        if (coordinates != other.coordinates) return false
        if (type != other.type) return false
        if (region != other.region) return false
        if (navId != other.navId) return false
        if (saleChannels != other.saleChannels) return false

        return true
    }

    /**
     * For example, isEnoteka true adds 1, which five later steps (coordinates through
     * saleChannels) multiply into 31^5 = 28629151, modulo Int overflow.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + cafe.hashCode()
        result = 31 * result + (if (isEnoteka) 1 else 0)
        result = 31 * result + (coordinates?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + region.hashCode()
        result = 31 * result + (navId?.hashCode() ?: 0)
        result = 31 * result + saleChannels.hashCode()
        return result
    }

    /**
     * The nested cafe and saleChannels print through their own toString.
     */
    override fun toString(): String {
        return "StoreChannelNetworkData(" +
                "name=$name, " +
                "displayName=$displayName, " +
                "address=$address, " +
                "cafe=$cafe, " +
                "isEnoteka=$isEnoteka, " +
                "coordinates=$coordinates, " +
                "type=$type, " +
                "region=$region, " +
                "navId=$navId, " +
                "saleChannels=$saleChannels" +
                ")"
    }

}
