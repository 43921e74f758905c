/*
 * Builds the app's OnlineOrderDetails from the network details record. The single method reads
 * scalar fields directly and applies null fallbacks. It hands each nested part to the matching
 * mapper held as a constructor property: delivery type, positions, accruals, redemptions,
 * payments, cart entries and payment status. Apart from those mappers, nothing is kept between
 * calls.
 */
package app.orders2

import app.common3.Price
import app.order.OrderStatus
import app.order3.OnlineOrderDetails
import location.Coordinates
import ru.av.data.source.network.models.orderhistory.details.OnlineOrderDetailsNetworkData
import app.cart.mapping.CartEntryMapper

/**
 * Every collaborator is a public val, so callers can reach the same mapper instances this class
 * delegates to.
 */
class OrderMappers(
    val orderStatusMapper: OrderStatusMapper,
    val deliveryTypeMapper: DeliveryTypeMapper,
    val orderPositionMapper: OrderPositionMapper,
    val accrualMapper: AccrualMapper,
    val redemptionsMapper: RedemptionsMapper,
    val cartEntryMapper: CartEntryMapper,
    val paymentDetailsMapper: PaymentDetailsMapper,
    val orderPaymentStatusMapper: OrderPaymentStatusMapper,
) {
    /**
     * An online order's details as the app keeps them. A missing delivery window falls back to the
     * placing time, missing lists to empty ones, missing flags to false.
     */
    fun mapOnlineOrderDetails(source: OnlineOrderDetailsNetworkData): OnlineOrderDetails {
        // Delivery type is mapped before the constructor call, and SPECIAL_ORDER arrives here as
        // PICKUP.
        val deliveryType = deliveryTypeMapper.mapDeliveryType(source.deliveryType)
        // Besides the documented fallbacks, a null status becomes CREATED and a null dateOperation
        // becomes placed. totalPriceWithoutDiscount falls back to orderSum, so with it missing and
        // orderSum 500, both prices wrap 500. Redemptions and payments stay null rather than empty
        // when absent, as do deliveryCost and deliveryLocation, while positions and accruals
        // become empty lists. Coordinates copy only latitude and longitude. Each cart entry is
        // mapped with a null second argument.
        return OnlineOrderDetails(
            id = source.id, placed = source.placed, orderStatus = source.orderStatus ?: OrderStatus.CREATED,
            deliveryStartDate = source.timeslotDeliveryStartDate ?: source.placed,
            deliveryEndDate = source.timeslotDeliveryDateEnd ?: source.placed,
            deliveryType = deliveryType, deliveryAddress = source.deliveryAddress.orEmpty(),
            deliveryLocation = source.deliveryCoordinates?.let { Coordinates(it.latitude, it.longitude) },
            dateCutOff = source.dateCutOff, bonusPayment = source.bonusPayment ?: false,
            canCancel = source.canCancel ?: false, mustEdit = source.mustEdit ?: false, mustReview = source.mustReview ?: false,
            orderInWaitPaymentStatus = source.orderInWaitPaymentStatus ?: false, minutesToCancel = source.minutesToCancel,
            paymentStatus = orderPaymentStatusMapper.map(source.paymentStatus), productsCount = source.productsCount,
            totalPriceWithoutDiscount = Price(source.totalPriceWithoutDiscount ?: source.orderSum),
            entries = source.orderEntries.orEmpty().map { cartEntryMapper.map(it, null) },
            statusUpdatedDate = source.statusUpdatedAt, secondsToCancel = source.secondsToCancel,
            code = source.code, dateOperation = source.dateOperation ?: source.placed, shopName = source.shopName,
            shopIndex = source.shopIndex, shiftNumber = source.shiftNumber, cashNumber = source.cashNumber,
            orderSum = Price(source.orderSum), totalDiscounts = Price(source.totalDiscounts),
            deliveryCost = source.deliveryCost?.let { Price(it) },
            positions = source.orderPositions.orEmpty().map(orderPositionMapper::mapOrderPosition),
            accruals = source.orderAccruals.orEmpty().map(accrualMapper::mapAccrual),
            redemptions = source.redemptions?.map(redemptionsMapper::mapRedemption), totalRedemptions = source.totalRedemptions,
            payments = source.payments?.map(paymentDetailsMapper::mapPaymentDetails),
            stampsAccrual = source.stampsAccrual, stampsRedemption = source.stampsRedemption, ofdUrl = source.ofdUrl,
            redeemRate = source.redeemRate, inShopNotificationDate = source.inShopNotificationDate,
            timeToCollect = source.timeToCollect, inShopNotificationSuccessText = source.inShopNotificationSuccessText,
            displayPickupDateText = source.displayPickupDateText, orderStatusDisplayMessage = source.orderStatusDisplayMessage,
        )
    }
}
