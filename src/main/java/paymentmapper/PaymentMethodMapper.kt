/*
 * Converts a network payment method into the app model. The payment code selects a PaymentType and
 * the typeId string selects a PaymentTypeId. An unknown code yields null, as does SberPay when its
 * SDK is not ready on this device.
 */
package paymentmapper

import android.content.Context
import payment.MethodTypeMapper
import payment.PaymentCardTypeMapper
import payment.PaymentMethodNetworkData
import app.payment5.PaymentMethod
import app.payment5.PaymentType
import app.payment5.PaymentTypeId
import spay.sdk.SPaySdkApp

/**
 * Mapper from [PaymentMethodNetworkData] to [PaymentMethod]
 */
class PaymentMethodMapper(
    private val methodTypeMapper: MethodTypeMapper,
    private val paymentCardTypeMapper: PaymentCardTypeMapper,
    private val context: Context,
) {

    /**
     * The typeId never causes null. For example, "3" gives AV_PAY, and anything outside "1" to
     * "8", including null, gives UNKNOWN.
     */
    fun toPaymentMethod(source: PaymentMethodNetworkData): PaymentMethod? {
        // Matching is exact and case-sensitive. A null code falls to else and returns null, so the
        // later !! on paymentCode cannot throw.
        val paymentType = when (source.paymentCode) {
            "savedMethod" -> PaymentType.SAVED_METHOD
            "SBP" -> PaymentType.SBP
            "card" -> PaymentType.CARD_LEGACY
            "cash" -> PaymentType.CASH
            "newCard" -> PaymentType.CARD
            "sberPay" -> PaymentType.SBER_PAY
            else -> null
        }
        // SberPay is only offered when its SDK is ready on this device
        return if (paymentType == null || paymentType == PaymentType.SBER_PAY && !SPaySdkApp.getInstance().isReadyForSPaySdk(context)) null else PaymentMethod(
            paymentType, source.paymentCode!!, source.tokenId,
            source.name,
            when (source.typeId) {
                "1" -> PaymentTypeId.APPLE_PAY
                "2" -> PaymentTypeId.GOOGLE_PAY
                "3" -> PaymentTypeId.AV_PAY
                "4" -> PaymentTypeId.SBER_PAY
                "5" -> PaymentTypeId.RESERVED
                "6" -> PaymentTypeId.CARD
                "7" -> PaymentTypeId.SBP
                "8" -> PaymentTypeId.DDP
                else -> PaymentTypeId.UNKNOWN
            }
        )
    }
}
