package app.orders2

import app.order3.OrderPaymentDetails
import app.order3.PaymentType
import ru.av.data.source.network.models.orderhistory.details.PaymentDetailsNetworkData
import ru.av.data.source.network.models.orderhistory.details.PaymentTypeNetworkData

class PaymentDetailsMapper {
    /**
     * Maps each network payment type to the one with the same name. paySum passes through
     * unchanged.
     */
    fun mapPaymentDetails(source: PaymentDetailsNetworkData): OrderPaymentDetails {
        return OrderPaymentDetails(
            payType = when (source.payType) {
                // The when has no else branch, so a new network type will not compile until it is
                // mapped.
                PaymentTypeNetworkData.CASH -> PaymentType.CASH
                PaymentTypeNetworkData.CREDIT_CARD -> PaymentType.CREDIT_CARD
                PaymentTypeNetworkData.GIFT_CARD -> PaymentType.GIFT_CARD
                PaymentTypeNetworkData.POINTS -> PaymentType.POINTS
                PaymentTypeNetworkData.GIFT -> PaymentType.GIFT
                PaymentTypeNetworkData.MILE_AEROFLOT -> PaymentType.MILE_AEROFLOT
                PaymentTypeNetworkData.VOICE_AUTHORIZATION -> PaymentType.VOICE_AUTHORIZATION
                PaymentTypeNetworkData.QR_PAY -> PaymentType.QR_PAY
                PaymentTypeNetworkData.AV_PAY -> PaymentType.AV_PAY
                // UNDEFINED is passed on rather than rejected.
                PaymentTypeNetworkData.UNDEFINED -> PaymentType.UNDEFINED
            },
            paySum = source.paySum,
        )
    }
}
