/*
 * Holds the display data for a special gift offer card: texts, colors, a required button, a card
 * status, a warning, policy text and a list of levels. It extends LoyaltyOffer and overrides the
 * id, header, textColor and backgroundColor declared there. equals, hashCode and toString are
 * hand-written over the same eighteen properties, so each new property must be added to all three.
 * Doing so keeps equal cards hashing alike.
 */
package app.loyalty3

import anniversary.AvAnniversaryLevel
import anniversary.CardStatus
import app.common3.OptimizedImage
import app.common3.Tag
import app.content.Button2
import app.loyalty.LoyaltyType

class UnsubscribedCard(
    override val id: String,
    override val header: String,
    val description: String,
    val backgroundImageUrl: String,
    val tag: Tag?,
    val subscribed: Boolean,
    val button: Button2,
    override val textColor: String,
    val status: CardStatus,
    val shortDescriptionText: String,
    val warning: String?,
    val availableSubscribe: Boolean,
    override val backgroundColor: String,
    val optimizedImage: OptimizedImage?,
    val policyText: String,
    val policyBackgroundColor: String,
    val levels: List<AvAnniversaryLevel>,
) : LoyaltyOffer() {
    /**
     * Fixed for every instance, so it contributes a constant to hashCode and never separates two
     * cards.
     */
    val loyaltyType = LoyaltyType.SPECIAL_GIFT
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is final, so only another UnsubscribedCard can be equal; null fails here too.
        if (other !is UnsubscribedCard) return false

        if (id != other.id) return false
        if (header != other.header) return false
        if (description != other.description) return false
        if (backgroundImageUrl != other.backgroundImageUrl) return false
        if (tag != other.tag) return false
        if (loyaltyType != other.loyaltyType) return false
        if (subscribed != other.subscribed) return false
        if (button != other.button) return false
        if (textColor != other.textColor) return false
        // Compares the card status with its own equals.
        if (status != other.status) return false
        if (shortDescriptionText != other.shortDescriptionText) return false
        if (warning != other.warning) return false
        if (availableSubscribe != other.availableSubscribe) return false
        if (backgroundColor != other.backgroundColor) return false
        if (optimizedImage != other.optimizedImage) return false
        if (policyText != other.policyText) return false
        if (policyBackgroundColor != other.policyBackgroundColor) return false
        // Compared element by element, in order, through each level's equals. Reordering the
        // levels makes two cards unequal.
        if (levels != other.levels) return false

        return true
    }

    override fun hashCode(): Int {
        // Non-null properties such as button and backgroundImageUrl hash directly. Only tag,
        // warning and optimizedImage can be null, and they fold in as 0.
        var result = id.hashCode()
        result = 31 * result + header.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + backgroundImageUrl.hashCode()
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + loyaltyType.hashCode()
        result = 31 * result + (if (subscribed) 1 else 0)
        result = 31 * result + button.hashCode()
        result = 31 * result + textColor.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + shortDescriptionText.hashCode()
        result = 31 * result + (warning?.hashCode() ?: 0)
        // availableSubscribe folds in as 1 or 0. Five steps follow it, so flipping only that flag
        // shifts the hash by 31^5 = 28629151, with Int overflow wrapping silently.
        result = 31 * result + (if (availableSubscribe) 1 else 0)
        result = 31 * result + backgroundColor.hashCode()
        result = 31 * result + (optimizedImage?.hashCode() ?: 0)
        result = 31 * result + policyText.hashCode()
        result = 31 * result + policyBackgroundColor.hashCode()
        // Uses the list's content hash, which matches the order-sensitive comparison in equals.
        result = 31 * result + levels.hashCode()
        return result
    }

    override fun toString(): String {
        // The printed label is Unsubscribed rather than the class name, so searches of logged
        // output need that label.
        return "Unsubscribed(" +
            "id=$id, " +
            "header=$header, " +
            "description=$description, " +
            "backgroundImageUrl=$backgroundImageUrl, " +
            "tag=$tag, " +
            "loyaltyType=$loyaltyType, " +
            "subscribed=$subscribed, " +
            "button=$button, " +
            "textColor=$textColor, " +
            "status=$status, " +
            "shortDescriptionText=$shortDescriptionText, " +
            "warning=$warning, " +
            "availableSubscribe=$availableSubscribe, " +
            "backgroundColor=$backgroundColor, " +
            "optimizedImage=$optimizedImage, " +
            "policyText=$policyText, " +
            "policyBackgroundColor=$policyBackgroundColor, " +
            "levels=$levels" +
            ")"
    }
}
