/*
 * Holds one payment card's display data and hands it to the CardItem base both through the
 * constructor and through the overridden getters. Equality and hashing use paymentId and the text,
 * resource and count fields but not backgroundColor, statusImage or hasBonus, so two cards that
 * differ only in those compare equal.
 */
package app.payment3

/**
 * paymentId is the card's identity when lists are diffed, and backgroundColor and statusImage are
 * the public fields compared to detect a visible change.
 */
class BankCard(
    val paymentId: Int,
    val backgroundColor: Int,
    val statusImage: Int,
    private val numberResId: Int,
    private val pluralsResId: Int?,
    private val number: String,
    private val cardsCount: Int?,
    private val title: ErrorDescription,
    private val name: String,
    val cardLogo: String?,
    private val hasBonus: Boolean,
    private val precalculatedBonuses: Int?
) : CardItem(title, name, numberResId, pluralsResId, number, cardsCount, cardLogo) {

    override fun getCardsCount(): Int? = cardsCount

    override fun getCardName(): String = name

    override fun getCardNumber(): String = number

    override fun getNumberResId(): Int = numberResId

    override fun hasBonus(): Boolean = hasBonus

    override fun getPluralsResId(): Int? = pluralsResId

    override fun getPrecalculatedBonuses(): Int? = precalculatedBonuses

    override fun getTitle(): ErrorDescription = title

    /**
     * Nine fields are compared, and hashCode must use the same set so that equal cards land in the
     * same hash bucket.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BankCard) return false
        if (paymentId != other.paymentId) return false
        if (numberResId != other.numberResId) return false
        if (pluralsResId != other.pluralsResId) return false
        if (number != other.number) return false
        if (cardsCount != other.cardsCount) return false
        if (title != other.title) return false
        if (name != other.name) return false
        if (cardLogo != other.cardLogo) return false
        if (precalculatedBonuses != other.precalculatedBonuses) return false
        return true
    }

    /**
     * Folds the nine fields that equals checks, multiplying by 31 at each step and using 0 for any
     * null; e.g. paymentId 1 and numberResId 2 give 31*1+2 = 33 before pluralsResId is added.
     */
    override fun hashCode(): Int {
        var result = paymentId
        result = 31 * result + numberResId
        result = 31 * result + (pluralsResId ?: 0)
        result = 31 * result + number.hashCode()
        result = 31 * result + (cardsCount ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (cardLogo?.hashCode() ?: 0)
        result = 31 * result + (precalculatedBonuses?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BankCard(paymentId=$paymentId, backgroundColor=$backgroundColor, statusImage=$statusImage, numberResId=$numberResId, pluralsResId=$pluralsResId, number='$number', cardsCount=$cardsCount, title=$title, name='$name', cardLogo=$cardLogo, precalculatedBonuses='$precalculatedBonuses')"
    }
}
