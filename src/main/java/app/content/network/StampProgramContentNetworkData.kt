/*
 * Holds stamp program content read from JSON by Gson: validity, warning and short description
 * texts, stamp product carousels and the stamp count. Every field is nullable or has a default, so
 * a sparse payload still gives an object that equals and hashCode can process without throwing.
 * equals and hashCode walk the fields in the same order as each other, which differs from
 * declaration order.
 */
package app.content.network

import app.anniversary.description.TextNetworkData
import app.anniversary.tag.ValidityNetworkData
import carousel2.CarouselStampProductsNetworkData
import com.google.gson.annotations.SerializedName

class StampProgramContentNetworkData protected constructor() :
    ContentNetworkData() {

    @SerializedName(value = "valid")
    var validity: ValidityNetworkData? = null
        private set

    @SerializedName(value = "warning")
    var warning: TextNetworkData? = null
        private set

    @SerializedName(value = "carouselStampProducts")
    var carouselStampProducts: List<CarouselStampProductsNetworkData>? = null
        private set

    /**
     * A Double, so a fractional count such as 2.5 survives; it stays 0.0 when the key is absent.
     */
    @SerializedName(value = "actualAmountOfStamps")
    var actualAmountOfStamps: Double = 0.0
        private set

    @SerializedName(value = "descriptionTextShort")
    var descriptionTextShort: TextNetworkData? = null
        private set


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StampProgramContentNetworkData) return false
        if (warning != other.warning) return false
        if (carouselStampProducts != other.carouselStampProducts) return false
        // Using compareTo instead of != keeps equals consistent with Double.hashCode: NaN equals
        // NaN, while 0.0 and -0.0 count as unequal.
        if (actualAmountOfStamps.compareTo(other.actualAmountOfStamps) != 0) return false
        if (descriptionTextShort != other.descriptionTextShort) return false
        if (validity != other.validity) return false
        return true
    }

    override fun hashCode(): Int {
        // Each null field adds 0, so an object with only actualAmountOfStamps set hashes to 0,
        // then h, then 31h, then 961h, where h is the Double's hash.
        var result = warning?.hashCode() ?: 0
        result = 31 * result + (carouselStampProducts?.hashCode() ?: 0)
        result = 31 * result + actualAmountOfStamps.hashCode()
        result = 31 * result + (descriptionTextShort?.hashCode() ?: 0)
        result = 31 * result + (validity?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "StampProgramContentNetworkData(warning=$warning, carouselStampProducts=$carouselStampProducts, actualAmountOfStamps=$actualAmountOfStamps, descriptionTextShort=$descriptionTextShort, validity=$validity)"
    }


}
