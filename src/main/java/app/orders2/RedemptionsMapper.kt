/*
 * Copies an order's redemption from its network form, keeping only its id and redeemed value.
 */
package app.orders2

import app.order3.OrderRedemption
import ru.av.data.source.network.models.orderhistory.details.OrderRedemptionNetworkData

class RedemptionsMapper {
    fun mapRedemption(source: OrderRedemptionNetworkData): OrderRedemption = OrderRedemption(source.id, source.redeemValue)
}
