/*
 * Holds the display data for one anniversary mission entry in read-only properties, with equality
 * decided by all of them. equals, hashCode and toString are written out by hand over the same
 * eleven properties in the same order, so a property added to the constructor must be added to all
 * three. If it is left out of hashCode, equal objects may land in different hash buckets. If it is
 * left out of equals, two different missions would compare as the same.
 */
package app.loyalty3

import anniversary.MissionStatus
import app.common3.OptimizedImage
import app.common3.Tag
import app.content.Button2
import app.loyalty.LoyaltyType

class AvAnniversaryMissionDetails(
    override val id: String,
    val header: String?,
    val description: String?,
    val backgroundImageUrl: String?,
    val tag: Tag?,
    val subscribed: Boolean,
    val optimizedImage: OptimizedImage?,
    val status: MissionStatus,
    val backgroundColor: String?,
) : ContentDetails() {
    /**
     * Fixed for every instance, so it never makes two instances unequal, though it still feeds a
     * constant term into hashCode.
     */
    val loyaltyType = LoyaltyType.SPECIAL_GIFT_MISSION
    /**
     * Always null here, so it always matches in equals and contributes 0 to the hash.
     */
    val button: Button2? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Kotlin classes are final unless marked open, so this check admits only this exact class;
        // null and every other type are unequal.
        if (other !is AvAnniversaryMissionDetails) return false

        if (id != other.id) return false
        if (header != other.header) return false
        if (description != other.description) return false
        if (backgroundImageUrl != other.backgroundImageUrl) return false
        if (tag != other.tag) return false
        if (loyaltyType != other.loyaltyType) return false
        if (subscribed != other.subscribed) return false
        if (button != other.button) return false
        if (optimizedImage != other.optimizedImage) return false
        if (status != other.status) return false
        if (backgroundColor != other.backgroundColor) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from id and multiplies by 31 before each further property; nullable properties
        // fold in as 0 when null.
        var result = id.hashCode()
        result = 31 * result + (header?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (backgroundImageUrl?.hashCode() ?: 0)
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + loyaltyType.hashCode()
        // Booleans fold in as 1 or 0. Four more steps each multiply by 31 afterwards, so flipping
        // only subscribed shifts the hash by 31^4 = 923521, with Int overflow wrapping silently.
        result = 31 * result + (if (subscribed) 1 else 0)
        result = 31 * result + (button?.hashCode() ?: 0)
        result = 31 * result + (optimizedImage?.hashCode() ?: 0)
        result = 31 * result + status.hashCode()
        result = 31 * result + (backgroundColor?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AvAnniversaryMissionDetails(" +
            "id=$id, " +
            "header=$header, " +
            "description=$description, " +
            "backgroundImageUrl=$backgroundImageUrl, " +
            "tag=$tag, loyaltyType=$loyaltyType, " +
            "subscribed=$subscribed, " +
            "button=$button, " +
            "optimizedImage=$optimizedImage, " +
            "status=$status, " +
            "backgroundColor=$backgroundColor" +
            ")"
    }
}
