/*
 * Describes the roulette details for a user who has not subscribed: the shared RouletteDetails
 * fields, the permission flags and an optional header image, with none of the game data a
 * subscribed state holds. The isCan methods return the constructor flags. equals, hashCode and
 * toString cover every field plus the fixed ROULETTE loyalty type.
 */
package app.game

import app.content.Validity
import app.loyalty.LoyaltyType

class UnsubscribedState(
    override val id: String,
    override val isSubscribed: Boolean,
    val validity: Validity?,
    override val backgroundColor: String?,
    override val textColor: String,
    override val info: RouletteInfo,
    override val title: String?,
    val canBuyAttempts: Boolean,
    val canSubscribe: Boolean,
    val headerImageUrl: String?
) : RouletteDetails(){

    /**
     * Fixed to ROULETTE, so it adds the same hash term to every instance and never makes two of
     * them differ.
     */
    val loyaltyType: LoyaltyType = LoyaltyType.ROULETTE

    override fun isCanBuyAttempts(): Boolean {
        return canBuyAttempts
    }

    override fun isCanSubscribe(): Boolean {
        return canSubscribe
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only another UnsubscribedState can match, so a SubscribedState with identical shared
        // fields still compares unequal.
        if (other !is UnsubscribedState) return false
        if (id != other.id) return false
        if (loyaltyType != other.loyaltyType) return false
        if (isSubscribed != other.isSubscribed) return false
        if (validity != other.validity) return false
        if (backgroundColor != other.backgroundColor) return false
        if (textColor != other.textColor) return false
        if (info != other.info) return false
        if (title != other.title) return false
        if (canBuyAttempts != other.canBuyAttempts) return false
        if (canSubscribe != other.canSubscribe) return false
        if (headerImageUrl != other.headerImageUrl) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + loyaltyType.hashCode()
        // Each Boolean adds 1 for true and 0 for false after the running result is multiplied by
        // 31.
        result = 31 * result + (if (isSubscribed) 1 else 0)
        result = 31 * result + (validity?.hashCode() ?: 0)
        result = 31 * result + (backgroundColor?.hashCode() ?: 0)
        result = 31 * result + textColor.hashCode()
        result = 31 * result + info.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (if (canBuyAttempts) 1 else 0)
        result = 31 * result + (if (canSubscribe) 1 else 0)
        result = 31 * result + (headerImageUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The text starts with Unsubscribed, not the class name.
        return "Unsubscribed(id=$id, loyaltyType=$loyaltyType, isSubscribed=$isSubscribed, validity=$validity, backgroundColor=$backgroundColor, textColor=$textColor, info=$info, title=$title, canBuyAttempts=$canBuyAttempts, canSubscribe=$canSubscribe, headerImageUrl=$headerImageUrl)"
    }
}
