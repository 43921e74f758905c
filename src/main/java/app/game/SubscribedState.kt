/*
 * Describes the roulette details for a subscribed user as a RouletteDetails variant. It adds
 * game-tab data: the game itself, the tab labels, an optional purchase bonus and sale offer, a
 * freeze date and a no-attempts dialog. The overridden members fill the shared RouletteDetails
 * contract, and the two isCan methods answer from the constructor flags. Equality, hash and text
 * form cover every constructor value plus the fixed loyalty type. Because of the type check in
 * equals, it never equals an UnsubscribedState that holds the same shared fields.
 */
package app.game

import app.common3.WarningDialog
import app.content.Validity
import app.loyalty.LoyaltyType
import java.util.Date

class SubscribedState(
    override val id: String,
    override val isSubscribed: Boolean,
    val validity: Validity?,
    override val backgroundColor: String?,
    override val textColor: String,
    override val info: RouletteInfo,
    override val title: String?,
    val canBuyAttempts: Boolean,
    val canSubscribe: Boolean,
    val gameTabLabel: String,
    val infoTabLabel: String,
    val game: RouletteGame,
    val buyBonusAmount: Int?,
    val saleAttempt: RouletteSaleAttempts?,
    val freezeUntilDate: Date?,
    val noAttemptsDialog: WarningDialog?
) : RouletteDetails() {

    /**
     * Always ROULETTE for every instance, so it takes part in equals and hashCode but never tells
     * two instances apart.
     */
    val loyaltyType: LoyaltyType = LoyaltyType.ROULETTE

    /**
     * Exposes the constructor flag through the RouletteDetails method, so callers that hold only
     * the base type can read it.
     */
    override fun isCanBuyAttempts(): Boolean {
        return canBuyAttempts
    }

    override fun isCanSubscribe(): Boolean {
        return canSubscribe
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscribedState) return false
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
        if (gameTabLabel != other.gameTabLabel) return false
        if (infoTabLabel != other.infoTabLabel) return false
        if (game != other.game) return false
        if (buyBonusAmount != other.buyBonusAmount) return false
        if (saleAttempt != other.saleAttempt) return false
        // Date equality compares instants, so two states whose freeze dates hold the same
        // millisecond match even as separate objects.
        if (freezeUntilDate != other.freezeUntilDate) return false
        if (noAttemptsDialog != other.noAttemptsDialog) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + loyaltyType.hashCode()
        // Booleans fold in as 1 for true and 0 for false.
        result = 31 * result + (if (isSubscribed) 1 else 0)
        result = 31 * result + (validity?.hashCode() ?: 0)
        result = 31 * result + (backgroundColor?.hashCode() ?: 0)
        result = 31 * result + textColor.hashCode()
        result = 31 * result + info.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (if (canBuyAttempts) 1 else 0)
        result = 31 * result + (if (canSubscribe) 1 else 0)
        result = 31 * result + gameTabLabel.hashCode()
        result = 31 * result + infoTabLabel.hashCode()
        result = 31 * result + game.hashCode()
        result = 31 * result + (buyBonusAmount?.hashCode() ?: 0)
        result = 31 * result + (saleAttempt?.hashCode() ?: 0)
        result = 31 * result + (freezeUntilDate?.hashCode() ?: 0)
        result = 31 * result + (noAttemptsDialog?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints the label Subscribed rather than the class name.
        return "Subscribed(id=$id, loyaltyType=$loyaltyType, isSubscribed=$isSubscribed, validity=$validity, backgroundColor=$backgroundColor, textColor=$textColor, info=$info, title=$title, canBuyAttempts=$canBuyAttempts, canSubscribe=$canSubscribe, gameTabLabel=$gameTabLabel, infoTabLabel=$infoTabLabel, game=$game, buyBonusAmount=$buyBonusAmount, saleAttempt=$saleAttempt, freezeUntilDate=$freezeUntilDate, noAttemptsDialog=$noAttemptsDialog)"
    }
}
