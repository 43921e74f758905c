/*
 * A screen action carrying an optional SberIdResultModel. Equality, hash and string form depend
 * only on that model, and a null model hashes to 0.
 */
package app.payment3

import sberid.SberIdResultModel

class HandleBankAuthorization(
    val sberIDResultModel: SberIdResultModel?,
) : ScreenAction() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HandleBankAuthorization) return false

        if (sberIDResultModel != other.sberIDResultModel) return false

        return true
    }

    override fun hashCode(): Int {
        return sberIDResultModel?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "HandleBankAuthorization(sberIDResultModel=$sberIDResultModel)"
    }
}
