/*
 * Holds the details of one promo code offer as a value object built on PromoType. Here header and
 * icon are required, while most other fields, such as the barcode, validity and progress values,
 * may be null. equals, hashCode and toString each walk all sixteen constructor properties plus
 * loyaltyType, which is fixed to PROMO_CODE, in the same order, so equal objects hash alike.
 */
package app.loyalty3

import app.common3.OptimizedImage
import app.common3.Tag
import app.content.Button
import app.content.Icon
import app.content.Validity
import app.loyalty.LoyaltyType

class PromoCodeDetails(
    override val id: String,
    override val header: String,
    val description: String?,
    val backgroundImageUrl: String?,
    val tag: Tag?,
    val subscribed: Boolean,
    val button: Button?,
    val optimizedImage: OptimizedImage?,
    val partnerLink: Button?,
    val textAboveHeader: String?,
    val barcode: String?,
    val icon: Icon,
    val valid: Validity?,
    val progressBarText: String?,
    val progressAmount: Int?,
    val policy: String?
) : PromoType() {
    /**
     * Set for every instance rather than passed in, so it never differs between two
     * PromoCodeDetails.
     */
    val loyaltyType = LoyaltyType.PROMO_CODE

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromoCodeDetails) return false
        if (id != other.id) return false
        if (header != other.header) return false
        if (description != other.description) return false
        if (backgroundImageUrl != other.backgroundImageUrl) return false
        if (tag != other.tag) return false
        if (loyaltyType != other.loyaltyType) return false
        if (subscribed != other.subscribed) return false
        if (button != other.button) return false
        if (optimizedImage != other.optimizedImage) return false
        if (partnerLink != other.partnerLink) return false
        if (textAboveHeader != other.textAboveHeader) return false
        if (barcode != other.barcode) return false
        // icon is non-null, so it is compared directly and hashed without a null fallback.
        if (icon != other.icon) return false
        if (valid != other.valid) return false
        if (progressBarText != other.progressBarText) return false
        // Int? compares by value, so two progress amounts of 40 are equal even as separate boxed
        // objects; null equals only null.
        if (progressAmount != other.progressAmount) return false
        if (policy != other.policy) return false
        return true
    }

    /**
     * Each nullable field adds 0 when null; for example, with every nullable field null and
     * subscribed false, only id, header, loyaltyType and icon change the result.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + header.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (backgroundImageUrl?.hashCode() ?: 0)
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + loyaltyType.hashCode()
        result = 31 * result + (if (subscribed) 1 else 0)
        result = 31 * result + (button?.hashCode() ?: 0)
        result = 31 * result + (optimizedImage?.hashCode() ?: 0)
        result = 31 * result + (partnerLink?.hashCode() ?: 0)
        result = 31 * result + (textAboveHeader?.hashCode() ?: 0)
        result = 31 * result + (barcode?.hashCode() ?: 0)
        result = 31 * result + icon.hashCode()
        result = 31 * result + (valid?.hashCode() ?: 0)
        result = 31 * result + (progressBarText?.hashCode() ?: 0)
        result = 31 * result + (progressAmount?.hashCode() ?: 0)
        result = 31 * result + (policy?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // id and header share one literal piece here, but the output still lists every field in
        // the same order as equals.
        return "PromoCodeDetails(" +
            "id=$id, header=$header, " +
            "description=$description, " +
            "backgroundImageUrl=$backgroundImageUrl, " +
            "tag=$tag, " +
            "loyaltyType=$loyaltyType, " +
            "subscribed=$subscribed, " +
            "button=$button, " +
            "optimizedImage=$optimizedImage, " +
            "partnerLink=$partnerLink, " +
            "textAboveHeader=$textAboveHeader, " +
            "barcode=$barcode, " +
            "icon=$icon, " +
            "valid=$valid, " +
            "progressBarText=$progressBarText, " +
            "progressAmount=$progressAmount, " +
            "policy=$policy)"
    }
}
