/*
 * Holds the details of a completed loyalty offer as a value object built on LoyaltyOffer.
 * Equality, hash and text form all cover every constructor property plus loyaltyType, which is
 * fixed to SPECIAL_GIFT. Two instances are therefore equal only when each field matches, including
 * the missions and gifts lists, which compare element by element. The class adds no behaviour
 * beyond these value methods.
 */
package app.loyalty3

import app.common3.OptimizedImage
import app.common3.Tag
import anniversary.AvAnniversaryGift
import anniversary.AvAnniversaryProgress
import anniversary.CardStatus
import app.loyalty.LoyaltyType

class CompletedDetails(
    override val id: String,
    override val header: String?,
    val description: String,
    val backgroundImageUrl: String,
    val tag: Tag?,
    val subscribed: Boolean,
    override val textColor: String,
    val status: CardStatus,
    val warning: String?,
    override val backgroundColor: String,
    val optimizedImage: OptimizedImage?,
    val levelIconUrl: String,
    val headerSecond: String,
    val purchaseProgress: AvAnniversaryProgress?,
    val missionProgress: AvAnniversaryProgress?,
    val missions: List<AvAnniversaryMissionDetails>?,
    val gifts: List<AvAnniversaryGift>
) : LoyaltyOffer() {
    /**
     * Not a constructor argument: every instance gets SPECIAL_GIFT, so comparing it in equals
     * never tells two CompletedDetails apart.
     */
    val loyaltyType = LoyaltyType.SPECIAL_GIFT

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CompletedDetails) return false
        if (id != other.id) return false
        if (header != other.header) return false
        if (description != other.description) return false
        if (backgroundImageUrl != other.backgroundImageUrl) return false
        if (tag != other.tag) return false
        if (loyaltyType != other.loyaltyType) return false
        if (subscribed != other.subscribed) return false
        if (textColor != other.textColor) return false
        if (status != other.status) return false
        if (warning != other.warning) return false
        if (backgroundColor != other.backgroundColor) return false
        if (optimizedImage != other.optimizedImage) return false
        if (levelIconUrl != other.levelIconUrl) return false
        if (headerSecond != other.headerSecond) return false
        if (purchaseProgress != other.purchaseProgress) return false
        if (missionProgress != other.missionProgress) return false
        // List equality is element-wise and order-sensitive; two null missions lists count as
        // equal, but null differs from an empty list.
        if (missions != other.missions) return false
        if (gifts != other.gifts) return false
        return true
    }

    /**
     * Same field order as equals with 31 as multiplier; each null nullable field adds 0 and
     * subscribed adds 1 when true, so objects that are equal always produce the same hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (header?.hashCode() ?: 0)
        result = 31 * result + description.hashCode()
        result = 31 * result + backgroundImageUrl.hashCode()
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + loyaltyType.hashCode()
        result = 31 * result + (if (subscribed) 1 else 0)
        result = 31 * result + textColor.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + (warning?.hashCode() ?: 0)
        result = 31 * result + backgroundColor.hashCode()
        result = 31 * result + (optimizedImage?.hashCode() ?: 0)
        result = 31 * result + levelIconUrl.hashCode()
        result = 31 * result + headerSecond.hashCode()
        result = 31 * result + (purchaseProgress?.hashCode() ?: 0)
        result = 31 * result + (missionProgress?.hashCode() ?: 0)
        // A null missions list adds 0 while an empty list adds 1, the List hash of no elements;
        // equals keeps them apart either way.
        result = 31 * result + (missions?.hashCode() ?: 0)
        result = 31 * result + gifts.hashCode()
        return result
    }

    /**
     * Labels itself "Completed" rather than the class name; printing the lists calls each
     * element's toString.
     */
    override fun toString(): String {
        return "Completed(" +
            "id=$id, " +
            "header=$header, " +
            "description=$description, " +
            "backgroundImageUrl=$backgroundImageUrl, " +
            "tag=$tag, " +
            "loyaltyType=$loyaltyType, " +
            "subscribed=$subscribed, " +
            "textColor=$textColor, " +
            "status=$status, " +
            "warning=$warning, " +
            "backgroundColor=$backgroundColor, " +
            "optimizedImage=$optimizedImage, " +
            "levelIconUrl=$levelIconUrl, " +
            "headerSecond=$headerSecond, " +
            "purchaseProgress=$purchaseProgress, " +
            "missionProgress=$missionProgress, " +
            "missions=$missions, " +
            "gifts=$gifts)"
    }
}
