/*
 * Models the hybrid-offer details payload that Gson fills through field reflection: validity, an
 * icon, header text, a list of offer parts and the rules for how many categories the user picks.
 * needChoice, maxCategoryAmount and needCategoryAmount are readable from outside. valid,
 * textAboveHeader and backgroundColor have no public getter and only feed equals, hashCode and
 * toString.
 */
package app.content.network

import app.anniversary.tag.IconNetworkData
import app.anniversary.tag.ValidityNetworkData
import com.google.gson.annotations.SerializedName

class HybridOfferDetailsContentNetworkData protected constructor() :
    ContentNetworkData() {

    /**
     * Private and nullable, yet Gson still fills it from "valid" because Gson writes fields
     * directly.
     */
    @SerializedName(value = "valid")
    private var valid: ValidityNetworkData? = null

    @SerializedName(value = "icon")
    lateinit var icon: IconNetworkData
        private set

    @SerializedName(value = "textAboveHeader")
    private var textAboveHeader: String? = null

    @SerializedName(value = "parts")
    lateinit var parts: List<HybridOfferPartNetworkData>
        private set

    /**
     * Gson runs the no-argument constructor before setting fields, so a missing key leaves
     * needChoice false and maxCategoryAmount 0.
     */
    @SerializedName(value = "needChoice")
    var needChoice: Boolean = false
        private set

    @SerializedName(value = "maxCategoryAmount")
    var maxCategoryAmount: Int = 0
        private set

    /**
     * Nullable, unlike maxCategoryAmount, so a missing value stays distinct from an explicit 0.
     */
    @SerializedName(value = "needCategoryAmount")
    var needCategoryAmount: Int? = null
        private set

    @SerializedName(value = "backgroundColor")
    private var backgroundColor: String? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HybridOfferDetailsContentNetworkData) return false
        if (valid != other.valid) return false
        if (icon != other.icon) return false
        if (textAboveHeader != other.textAboveHeader) return false
        if (parts != other.parts) return false
        if (needChoice != other.needChoice) return false
        if (maxCategoryAmount != other.maxCategoryAmount) return false
        if (needCategoryAmount != other.needCategoryAmount) return false
        if (backgroundColor != other.backgroundColor) return false
        return true
    }

    override fun hashCode(): Int {
        var result = valid.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + (textAboveHeader?.hashCode() ?: 0)
        result = 31 * result + parts.hashCode()
        result = 31 * result + (if (needChoice) 1 else 0)
        result = 31 * result + maxCategoryAmount
        // A null needCategoryAmount and a 0 add the same term here, so they can collide in a hash
        // set, while equals still tells them apart.
        result = 31 * result + (needCategoryAmount ?: 0)
        result = 31 * result + (backgroundColor?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HybridOfferDetailsContentNetworkData(valid=$valid, icon=$icon, textAboveHeader=$textAboveHeader, parts=$parts, needChoice=$needChoice, maxCategoryAmount=$maxCategoryAmount, needCategoryAmount=$needCategoryAmount, backgroundColor=$backgroundColor)"
    }


}
