/*
 * Carries the roulette details data that Gson builds: background and text color, flags for
 * subscription and buying attempts, a freeze date, and the prize, partners, game, successes,
 * attempt sales and warning texts and dialogs. Every property is publicly readable with a private
 * setter, so callers cannot change the object after deserialization. Several property names differ
 * from their JSON keys, and only the @SerializedName value must match the server. equals, hashCode
 * and toString cover all seventeen fields in declaration order.
 */
package app.content.network

import app.anniversary.background.BackgroundNetworkData
import app.anniversary.description.TextNetworkData
import app.anniversary.tag.PartnerNetworkData
import app.anniversary.tag.ValidityNetworkData
import app.network.WarningDialogNetworkData
import app.roulette2.RouletteFooterNetworkData
import app.roulette2.RouletteGameNetworkData
import app.roulette2.RoulettePrizeBlockNetworkData
import app.roulette2.RouletteSaleAttemptsNetworkData
import app.roulette2.RouletteSuccessesNetworkData
import com.google.gson.annotations.SerializedName
import java.util.Date

class RouletteDetailsContentNetworkData protected constructor() :
    ContentNetworkData() {

    /**
     * The JSON key is "valid". Renaming the property is harmless, but changing the annotation
     * breaks the mapping.
     */
    @SerializedName(value = "valid")
    var validity: ValidityNetworkData? = null
        private set

    /**
     * background and textColor are lateinit, so a payload without them leaves them unset. Any read
     * then throws UninitializedPropertyAccessException, including the reads in equals and
     * hashCode.
     */
    @SerializedName(value = "background")
    lateinit var background: BackgroundNetworkData
        private set

    @SerializedName(value = "textColor")
    lateinit var textColor: String
        private set

    /**
     * Both availability flags read false when absent, because Gson calls the no-argument
     * constructor first.
     */
    @SerializedName(value = "isSubscriptionAvailable")
    var isSubscriptionAvailable: Boolean = false
        private set

    @SerializedName(value = "isAttemptsPurchaseAvailable")
    var isAttemptsPurchaseAvailable: Boolean = false
        private set

    /**
     * Read from the key "freezeUntil" into a java.util.Date, so the accepted text format depends
     * on the Date handling of the Gson instance in use; the field is null when the key is missing.
     */
    @SerializedName(value = "freezeUntil")
    var freezeUntilDate: Date? = null
        private set

    @SerializedName(value = "shortDescriptionText")
    var shortDescription: TextNetworkData? = null
        private set

    @SerializedName(value = "prize")
    var prize: RoulettePrizeBlockNetworkData? = null
        private set

    @SerializedName(value = "partners")
    var partners: List<PartnerNetworkData>? = null
        private set

    @SerializedName(value = "warning")
    var warning: TextNetworkData? = null
        private set

    @SerializedName(value = "footer")
    var footer: RouletteFooterNetworkData? = null
        private set

    @SerializedName(value = "title")
    var title: String? = null
        private set

    @SerializedName(value = "game")
    var game: RouletteGameNetworkData? = null
        private set

    @SerializedName(value = "successes")
    var successes: RouletteSuccessesNetworkData? = null
        private set

    /**
     * Boxed Int, so a missing amount reads as null rather than 0.
     */
    @SerializedName(value = "buyBonusAmount")
    var buyBonusAmount: Int? = null
        private set

    @SerializedName(value = "saleAttempts")
    var saleAttempts: RouletteSaleAttemptsNetworkData? = null
        private set

    /**
     * Mapped from "warningNoAttempts" and kept separate from the text held in warning.
     */
    @SerializedName(value = "warningNoAttempts")
    var noAttemptsDialog: WarningDialogNetworkData? = null
        private set


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RouletteDetailsContentNetworkData) return false
        if (validity != other.validity) return false
        if (background != other.background) return false
        if (textColor != other.textColor) return false
        if (isSubscriptionAvailable != other.isSubscriptionAvailable) return false
        if (isAttemptsPurchaseAvailable != other.isAttemptsPurchaseAvailable) return false
        // Date equality compares the millisecond instant, so two Date objects for the same moment
        // match.
        if (freezeUntilDate != other.freezeUntilDate) return false
        if (shortDescription != other.shortDescription) return false
        if (prize != other.prize) return false
        if (partners != other.partners) return false
        if (warning != other.warning) return false
        if (footer != other.footer) return false
        if (title != other.title) return false
        if (game != other.game) return false
        if (successes != other.successes) return false
        if (buyBonusAmount != other.buyBonusAmount) return false
        if (saleAttempts != other.saleAttempts) return false
        if (noAttemptsDialog != other.noAttemptsDialog) return false
        return true
    }

    override fun hashCode(): Int {
        // Kotlin's nullable hashCode() extension yields 0 for a null validity, so this first term
        // needs no explicit null check, unlike the terms that follow.
        var result = validity.hashCode()
        result = 31 * result + background.hashCode()
        result = 31 * result + textColor.hashCode()
        result = 31 * result + (if (isSubscriptionAvailable) 1 else 0)
        result = 31 * result + (if (isAttemptsPurchaseAvailable) 1 else 0)
        result = 31 * result + (freezeUntilDate?.hashCode() ?: 0)
        result = 31 * result + (shortDescription?.hashCode() ?: 0)
        result = 31 * result + (prize?.hashCode() ?: 0)
        result = 31 * result + (partners?.hashCode() ?: 0)
        result = 31 * result + (warning?.hashCode() ?: 0)
        result = 31 * result + (footer?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (game?.hashCode() ?: 0)
        result = 31 * result + (successes?.hashCode() ?: 0)
        // buyBonusAmount adds its own value, or 0 when null. A bonus of 0 and a missing bonus
        // therefore hash alike, while equals separates them.
        result = 31 * result + (buyBonusAmount ?: 0)
        result = 31 * result + (saleAttempts?.hashCode() ?: 0)
        result = 31 * result + (noAttemptsDialog?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RouletteDetailsContentNetworkData(validity=$validity, background=$background, textColor=$textColor, isSubscriptionAvailable=$isSubscriptionAvailable, isAttemptsPurchaseAvailable=$isAttemptsPurchaseAvailable, freezeUntilDate=$freezeUntilDate, shortDescription=$shortDescription, prize=$prize, partners=$partners, warning=$warning, footer=$footer, title=$title, game=$game, successes=$successes, buyBonusAmount=$buyBonusAmount, saleAttempts=$saleAttempts, noAttemptsDialog=$noAttemptsDialog)"
    }


}
