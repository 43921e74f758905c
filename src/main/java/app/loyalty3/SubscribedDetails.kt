/*
 * Holds the data of a subscribed-state loyalty offer, with level, gift and mission details, as a
 * value object built on LoyaltyOffer. Most fields are required strings; only warning,
 * optimizedImage, the two progress values and levelButton may be null. equals, hashCode and
 * toString cover all twenty-two constructor properties plus loyaltyType, which is fixed to
 * SPECIAL_GIFT, in one shared order, so equal instances always hash alike.
 */
package app.loyalty3

import anniversary.AvAnniversaryLevel
import anniversary.AvAnniversaryProgress
import anniversary.CardStatus
import app.common3.OptimizedImage
import app.content.Button
import app.loyalty.LoyaltyType

/**
 * Unlike CompletedDetails, missions is non-null here and there is no tag or gifts list; levels and
 * missions must always be supplied, even if empty.
 */
class SubscribedDetails(
    override val id: String,
    override val header: String,
    val description: String,
    val backgroundImageUrl: String,
    val subscribed: Boolean,
    override val textColor: String,
    val status: CardStatus,
    val shortDescriptionText: String,
    val warning: String?,
    override val backgroundColor: String,
    val availableSubscribe: Boolean,
    val optimizedImage: OptimizedImage?,
    val levelIconUrl: String,
    val headerLevel: String,
    val purchaseProgress: AvAnniversaryProgress?,
    val missionProgress: AvAnniversaryProgress?,
    val descriptionLevel: String,
    val iconGiftUrl: String,
    val descriptionGift: String,
    val levelButton: Button?,
    val missions: List<AvAnniversaryMissionDetails>,
    val levels: List<AvAnniversaryLevel>
) : LoyaltyOffer() {
    /**
     * Constant for every instance, so the loyaltyType check in equals never separates two
     * SubscribedDetails, though it still feeds the hash.
     */
    val loyaltyType = LoyaltyType.SPECIAL_GIFT

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscribedDetails) return false
        if (id != other.id) return false
        if (header != other.header) return false
        if (description != other.description) return false
        if (backgroundImageUrl != other.backgroundImageUrl) return false
        if (loyaltyType != other.loyaltyType) return false
        // subscribed and availableSubscribe are separate flags that equals checks independently,
        // so toggling either one makes the objects unequal.
        if (subscribed != other.subscribed) return false
        if (textColor != other.textColor) return false
        if (status != other.status) return false
        if (shortDescriptionText != other.shortDescriptionText) return false
        if (warning != other.warning) return false
        if (backgroundColor != other.backgroundColor) return false
        if (availableSubscribe != other.availableSubscribe) return false
        if (optimizedImage != other.optimizedImage) return false
        if (levelIconUrl != other.levelIconUrl) return false
        if (headerLevel != other.headerLevel) return false
        if (purchaseProgress != other.purchaseProgress) return false
        if (missionProgress != other.missionProgress) return false
        if (descriptionLevel != other.descriptionLevel) return false
        if (iconGiftUrl != other.iconGiftUrl) return false
        if (descriptionGift != other.descriptionGift) return false
        if (levelButton != other.levelButton) return false
        // Both lists compare element by element in order, so the same levels in a different order
        // make the objects unequal.
        if (missions != other.missions) return false
        if (levels != other.levels) return false
        return true
    }

    /**
     * Chains fields in equals order as result = 31 * result + field hash; the five nullable fields
     * add 0 when null.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + header.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + backgroundImageUrl.hashCode()
        result = 31 * result + loyaltyType.hashCode()
        // Booleans add 1 for true and 0 for false, so with all else fixed, flipping subscribed
        // shifts the hash by 31 raised to 17, the number of fields folded in after it, wrapping on
        // Int overflow.
        result = 31 * result + (if (subscribed) 1 else 0)
        result = 31 * result + textColor.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + shortDescriptionText.hashCode()
        result = 31 * result + (warning?.hashCode() ?: 0)
        result = 31 * result + backgroundColor.hashCode()
        result = 31 * result + (if (availableSubscribe) 1 else 0)
        result = 31 * result + (optimizedImage?.hashCode() ?: 0)
        result = 31 * result + levelIconUrl.hashCode()
        result = 31 * result + headerLevel.hashCode()
        result = 31 * result + (purchaseProgress?.hashCode() ?: 0)
        result = 31 * result + (missionProgress?.hashCode() ?: 0)
        result = 31 * result + descriptionLevel.hashCode()
        result = 31 * result + iconGiftUrl.hashCode()
        result = 31 * result + descriptionGift.hashCode()
        result = 31 * result + (levelButton?.hashCode() ?: 0)
        // An empty missions list adds 1, the List hash of no elements, not 0.
        result = 31 * result + missions.hashCode()
        result = 31 * result + levels.hashCode()
        return result
    }

    /**
     * Labels itself "Subscribed"; the lists print through their elements' own toString.
     */
    override fun toString(): String {
        return "Subscribed(" +
            "id=$id, " +
            "header=$header, " +
            "description=$description, " +
            "backgroundImageUrl=$backgroundImageUrl, " +
            "loyaltyType=$loyaltyType, " +
            "subscribed=$subscribed, " +
            "textColor=$textColor, " +
            "status=$status, " +
            "shortDescriptionText=$shortDescriptionText, " +
            "warning=$warning, " +
            "backgroundColor=$backgroundColor, " +
            "availableSubscribe=$availableSubscribe, " +
            "optimizedImage=$optimizedImage, " +
            "levelIconUrl=$levelIconUrl, " +
            "headerLevel=$headerLevel, " +
            "purchaseProgress=$purchaseProgress, " +
            "missionProgress=$missionProgress, " +
            "descriptionLevel=$descriptionLevel, " +
            "iconGiftUrl=$iconGiftUrl, " +
            "descriptionGift=$descriptionGift, " +
            "levelButton=$levelButton, " +
            "missions=$missions, " +
            "levels=$levels)"
    }
}
