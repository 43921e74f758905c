/*
 * Describes a transfer of an Int amount from one phone to an optional other phone, with a transfer
 * type, an exchange type, an optional promotion id and an optional password. The sender phone is
 * also handed to the PhoneNumber superclass constructor. copy rebuilds the request with only the
 * password replaced, and passing null clears it.
 */
package loyalty.card

import app.phone2.PhoneNumber

class TransferRequest(
    val phoneFrom: String,
    val phoneTo: String?,
    val amount: Int,
    val password: String?,
    val transferType: TransferType,
    val transferExchangeType: TransferExchangeType,
    val promotionId: String?,
) : PhoneNumber(phoneFrom) {

    /** The same transfer confirmed with the SMS code (the network body's password). */
    fun copy(smsCode: String?) = TransferRequest(phoneFrom, phoneTo, amount, smsCode, transferType, transferExchangeType, promotionId)

    /**
     * super.equals is not called, so equality rests on these seven fields alone.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransferRequest) return false

        if (phoneFrom != other.phoneFrom) return false
        if (phoneTo != other.phoneTo) return false
        if (amount != other.amount) return false
        // A request and its copy with a different password are therefore unequal.
        if (password != other.password) return false
        if (transferType != other.transferType) return false
        if (transferExchangeType != other.transferExchangeType) return false
        if (promotionId != other.promotionId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = phoneFrom.hashCode()
        result = 31 * result + (phoneTo?.hashCode() ?: 0)
        // Int.hashCode() is the value itself, so amount 100 adds exactly 100 at this step before
        // the next multiplication by 31.
        result = 31 * result + amount.hashCode()
        result = 31 * result + (password?.hashCode() ?: 0)
        result = 31 * result + transferType.hashCode()
        result = 31 * result + transferExchangeType.hashCode()
        result = 31 * result + (promotionId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TransferRequest(" +
                "phoneFrom=$phoneFrom, " +
                "phoneTo=$phoneTo, " +
                "amount=$amount, " +
                "password=$password, " +
                "transferType=$transferType, " +
                "transferExchangeType=$transferExchangeType, " +
                "promotionId=$promotionId)"
    }

}
