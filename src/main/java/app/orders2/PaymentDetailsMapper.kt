/*
 * Converts one network payment entry into OrderPaymentDetails by translating its payment type
 * constant.
 */
package app.orders2

import app.order3.OrderPaymentDetails
import app.order3.PaymentType
import ru.av.data.source.network.models.orderhistory.details.PaymentDetailsNetworkData
import ru.av.data.source.network.models.orderhistory.details.PaymentTypeNetworkData

class PaymentDetailsMapper {
    /**
     * Maps each network payment type to the app's payment type. paySum passes through
     * unchanged.
     */
    fun mapPaymentDetails(source: PaymentDetailsNetworkData): OrderPaymentDetails {
        return OrderPaymentDetails(
            paymentType = when (source.payType) {
                PaymentTypeNetworkData.CASH -> PaymentType.CASH
                // CREDIT_CARD is the only card constant in the network enum, and it always becomes
                // MASTER_CARD.
                PaymentTypeNetworkData.CREDIT_CARD -> PaymentType.MASTER_CARD
                PaymentTypeNetworkData.GIFT_CARD -> PaymentType.AV_GIFT
                PaymentTypeNetworkData.POINTS -> PaymentType.BONUS
                PaymentTypeNetworkData.GIFT -> PaymentType.GIFT
                PaymentTypeNetworkData.MILE_AEROFLOT -> PaymentType.AEROFLOT
                PaymentTypeNetworkData.VOICE_AUTHORIZATION -> PaymentType.VOICE_AUTH
                PaymentTypeNetworkData.QR_PAY -> PaymentType.QR_PAY
                PaymentTypeNetworkData.AV_PAY -> PaymentType.AV_PAY
                PaymentTypeNetworkData.UNDEFINED -> PaymentType.UNDEFINED
            },
            paySum = source.paySum,
        )
    }
}
