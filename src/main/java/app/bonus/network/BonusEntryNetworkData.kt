/*
 * A Gson model of one product in a bonus entry: its code, name, type, unit, weights, images,
 * price, minimum retail price and optional label. Each JSON key is bound to a private backing
 * field through @field:SerializedName, and a matching getter returns it unchanged. Gson fills
 * fields by reflection rather than through the constructor, so a key missing from JSON can leave a
 * property declared non-null holding null.
 */
package app.bonus.network

import app.anniversary.description.ImageNetworkData
import app.network2.PriceNetworkData
import app.network2.ProductLabelNetworkData
import app.network2.ProductNetworkData
import com.google.gson.annotations.SerializedName

data class BonusEntryNetworkData(
    @field:SerializedName("code")
    private val code: String,
    @field:SerializedName("name")
    private val name: String,
    @field:SerializedName("type")
    private val type: ProductNetworkData,
    @field:SerializedName("showUnit")
    private val showUnit: String?,
    @field:SerializedName("standardWeight")
    private val standardWeight: Double,
    @field:SerializedName("weightStep")
    private val weightStep: Double,
    @field:SerializedName("images")
    private val images: List<ImageNetworkData>,
    @field:SerializedName("price")
    private val price: PriceNetworkData,
    @field:SerializedName("minRetailPrice")
    private val minRetailPrice: Double,
    @field:SerializedName("productLabel")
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

    /**
     * Null when the product carries no label.
     */
    fun getProductLabel(): ProductLabelNetworkData? {
        return productLabel
    }

    /**
     * The unit string is optional and can be null, unlike the weights, which are plain doubles.
     */
    fun getShowUnit(): String? {
        return showUnit
    }

    /**
     * A missing JSON number leaves this field at its default of 0.0, because Gson does not run the
     * constructor.
     */
    fun getStandardWeight(): Double {
        return standardWeight
    }

    fun getType(): ProductNetworkData {
        return type
    }

    fun getWeightStep(): Double {
        return weightStep
    }
}
