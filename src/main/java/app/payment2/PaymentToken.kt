/*
 * Holds one saved payment token as a parcelable list item for diffing. diffKey gives the item's
 * identity, and equals, over every field, decides whether its contents changed. withSelected
 * copies the token with only isSelected changed and the identity kept, so toggling selection shows
 * up as a content change on the same item. hashCode mixes the same fields in the same order as
 * equals, which keeps the two consistent.
 */
package app.payment2

import android.os.Parcelable
import androidx.annotation.DrawableRes
import app.diff.DiffItem
import kotlinx.parcelize.Parcelize

@Parcelize
class PaymentToken(
    val tokenId: String,
    val methodPaymentToken: String?,
    @DrawableRes val tokenTypeIconResId: Int,
    @DrawableRes val paymentSystemIconResId: Int?,
    val cardName: String?,
    val bankName: String?,
    val shortCardNumber: String?,
    val isSelected: Boolean,
    private val differentiableId: String
) : Parcelable, DiffItem {

    /**
     * Identity is differentiableId alone, so two tokens with the same differentiableId count as
     * the same item even when every other field differs.
     */
    override val diffKey: Any
        get() = differentiableId

    /**
     * The payload is the other item itself, so the consumer gets the whole new state rather than a
     * set of changed fields.
     */
    override fun getChangePayload(other: DiffItem): Any {
        return other
    }

    /**
     * Delegates to equals, so any field change, including isSelected, makes the contents differ.
     */
    override fun areContentsTheSame(other: DiffItem) = this == other

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentToken) return false

        if (tokenId != other.tokenId) return false
        if (methodPaymentToken != other.methodPaymentToken) return false
        if (tokenTypeIconResId != other.tokenTypeIconResId) return false
        if (paymentSystemIconResId != other.paymentSystemIconResId) return false
        if (cardName != other.cardName) return false
        if (bankName != other.bankName) return false
        if (shortCardNumber != other.shortCardNumber) return false
        if (isSelected != other.isSelected) return false
        if (differentiableId != other.differentiableId) return false

        return true
    }

    /**
     * Null fields add 0. Flipping isSelected changes the result by 31, because only the
     * differentiableId step follows it (modulo Int overflow).
     */
    override fun hashCode(): Int {
        var result = tokenId.hashCode()
        result = 31 * result + (methodPaymentToken?.hashCode() ?: 0)
        result = 31 * result + tokenTypeIconResId
        result = 31 * result + (paymentSystemIconResId?.hashCode() ?: 0)
        result = 31 * result + (cardName?.hashCode() ?: 0)
        result = 31 * result + (bankName?.hashCode() ?: 0)
        result = 31 * result + (shortCardNumber?.hashCode() ?: 0)
        result = 31 * result + (if (isSelected) 1 else 0)
        result = 31 * result + differentiableId.hashCode()
        return result
    }

    override fun toString(): String {
        return "PaymentTokenUiModel(" +
                "tokenId=$tokenId, " +
                "methodPaymentToken=$methodPaymentToken, " +
                "tokenTypeIconResId=$tokenTypeIconResId, " +
                "paymentSystemIconResId=$paymentSystemIconResId, " +
                "cardName=$cardName, " +
                "bankName=$bankName, " +
                "shortCardNumber=$shortCardNumber, " +
                "isSelected=$isSelected, " +
                "differentiableId=$differentiableId" +
                ")"
    }

    companion object {
        //Мутация для изменения данного состояния в списке
        fun PaymentToken.withSelected(selected: Boolean) =
            PaymentToken(
                tokenId,
                methodPaymentToken,
                tokenTypeIconResId,
                paymentSystemIconResId,
                cardName,
                bankName,
                shortCardNumber,
                selected,
                differentiableId
            )
    }
}
