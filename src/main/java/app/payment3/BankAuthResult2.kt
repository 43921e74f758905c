/*
 * Carries a nullable Sber ID result as a BnplParameter, printing under a fixed name.
 */
package app.payment3

import sberid.SberIdResultModel

data class BankAuthResult2(val sberIDResultModel: SberIdResultModel?) : BnplParameter() {
    override fun toString(): String = "BankAuthResult(sberIDResultModel=$sberIDResultModel)"
}
