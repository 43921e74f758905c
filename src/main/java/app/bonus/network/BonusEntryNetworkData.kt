package app.bonus.network

import app.anniversary.description.ImageNetworkData
import app.network2.PriceNetworkData
import app.network2.ProductLabelNetworkData
import app.network2.ProductNetworkData
import le.b_2

/**
 * One product in a bonus entry. showUnit and productLabel may be null; every other field is
 * non-nullable, including images, which may still be empty.
 */
data class BonusEntryNetworkData(
    @field:b_2("code")
    private val code: String,
    @field:b_2("name")
    private val name: String,
    @field:b_2("type")
    private val type: ProductNetworkData,
    @field:b_2("showUnit")
    private val showUnit: String?,
    @field:b_2("standardWeight")
    private val standardWeight: Double,
    @field:b_2("weightStep")
    private val weightStep: Double,
    @field:b_2("images")
    private val images: List<ImageNetworkData>,
    @field:b_2("price")
    private val price: PriceNetworkData,
    @field:b_2("minRetailPrice")
    private val minRetailPrice: Double,
    @field:b_2("productLabel")
    private val productLabel: ProductLabelNetworkData?
) {
    fun getCode(): String {
        return code
    }

    fun getImages(): List<ImageNetworkData> {
        return images
    }

    fun getMinRetailPrice(): Double {
        return minRetailPrice
    }

    fun getName(): String {
        return name
    }

    fun getPrice(): PriceNetworkData {
        return price
    }

    fun getProductLabel(): ProductLabelNetworkData? {
        return productLabel
    }

    fun getShowUnit(): String? {
        return showUnit
    }

    fun getStandardWeight(): Double {
        return standardWeight
    }

    fun getType(): ProductNetworkData {
        return type
    }

    /**
     * weightStep and standardWeight are plain Doubles with no range check here, so zero or
     * negative values pass through unchanged.
     */
    fun getWeightStep(): Double {
        return weightStep
    }
}
