package app.cart.mapping

import app.cart.network.OrderingInformationNetworkData
import app.cart3.OrderingCode
import app.cart3.OrderingInformation

/** A notice about the cart's entries (out of stock, not enough, not delivered); an unknown code is UNKNOWN. */
class OrderingInformationMapper {
    fun map(source: OrderingInformationNetworkData): OrderingInformation =
        OrderingInformation(source.code ?: OrderingCode.UNKNOWN, source.title, source.message, false, source.priority)
}
