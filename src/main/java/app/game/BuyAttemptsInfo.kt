/*
 * Holds four optional values for an attempt purchase (bonus amount, points, image URL and
 * description) and gives them value equality, so two instances with equal fields compare equal and
 * hash alike.
 */
package app.game

class BuyAttemptsInfo(
    val buyBonusAmount: Int?,
    val points: Int?,
    val imageUrl: String?,
    val description: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BuyAttemptsInfo) return false
        if (buyBonusAmount != other.buyBonusAmount) return false
        if (points != other.points) return false
        if (imageUrl != other.imageUrl) return false
        if (description != other.description) return false
        return true
    }

    override fun hashCode(): Int {
        // Each field folds in with multiplier 31, and a null field adds 0; for points = 2 and the
        // rest null the steps give 0, 2, 62, 1922.
        var result = buyBonusAmount?.hashCode() ?: 0
        result = 31 * result + (points?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BuyAttemptsInfo(buyBonusAmount=$buyBonusAmount, points=$points, imageUrl=$imageUrl, description=$description)"
    }
}
