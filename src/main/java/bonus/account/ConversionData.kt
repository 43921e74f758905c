/*
 * Serializable parameters for a conversion request: the request type, bonus and miles amounts, the
 * card number, and an optional code, nonce and card type.
 */
package bonus.account

import java.io.Serializable
import loyalty.card.CardType

data class ConversionData(
    val type: ConversionRequest,
    val bonusAmount: Int,
    val milesAmount: Int,
    val cardNumber: String,
    val code: String?,
    val nonce: String?,
    val cardType: CardType?
) : Serializable {
    /**
     * This constructor is for callers that have no nonce, and it passes null in its place.
     */
    constructor(
        type: ConversionRequest,
        bonusAmount: Int,
        milesAmount: Int,
        cardNumber: String,
        code: String?,
        cardType: CardType?
    ) : this(type, bonusAmount, milesAmount, cardNumber, code, null, cardType)
}
