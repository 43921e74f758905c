/*
 * Converts a NetworkStockData record into order models, using the injected StockTypeMapper to
 * build the stock type in every result. toResult is the entry point that picks the order state
 * from the status, error kind and status detail. It calls toStock and toStockWithFlag, which build
 * the two richest shapes and can also be called directly. Each call reads only its argument, so
 * the mapper keeps no state beyond the stock type mapper.
 */
package app.mapper2

import app.order2.NetworkStatusDetail
import app.order2.NetworkStockData
import app.orders4.Cancelled as CancelledOrder
import app.orders4.Confirmed as ConfirmedOrder
import app.orders4.NotPaid as NotPaidOrder
import app.orders4.OrderStatus
import app.orders4.Polling as PollingOrder
import app.orders4.Unknown as UnknownOrder
import helpers.NavigationHelper

class StockDataMapper(val stockTypeMapper: StockTypeMapper) {

    fun toStock(networkData: NetworkStockData): ConfirmedOrder {
        val s = networkData.id
        val date = networkData.startDate
        val date1 = networkData.endDate
        val d = networkData.stockType
        val c = stockTypeMapper.toStockType(d)
        val s1 = networkData.number
        val integer = networkData.quantity
        val date2 = networkData.createdDate
        // A missing comment becomes an empty string, so ConfirmedOrder never receives null here.
        val s2 = networkData.comment ?: ""
        val i = NavigationHelper.toIntValue(networkData.score)
        val s3 = networkData.link
        // The arguments are positional. Start and end dates go before the number, even though they
        // are read in a different order, so this order must follow the ConfirmedOrder constructor.
        return ConfirmedOrder(s, c, date, date1, s1, integer, date2, s2, i, s3)
    }

    /**
     * Without a status the order is still polled; otherwise the error kind decides
     * whether the status or the status detail selects the resulting order state.
     */
    fun toResult(networkData: NetworkStockData): OrderStatus {
        val status = networkData.status
        if (status != null) {
            // CANCELLED wins before the error kind is looked at, so a cancelled record with an
            // error still maps to CancelledOrder.
            if (status == NetworkStockData.NetworkStatus.CANCELLED) {
                return CancelledOrder(
                    networkData.id,
                    stockTypeMapper.toStockType(networkData.stockType)
                )
            } else {
                val errorKind = networkData.errorKind
                // With no error, only CREATED, REGISTER and CHECKED_VALID give a confirmed order;
                // any other non-cancelled status gives UnknownOrder.
                if (errorKind == NetworkStockData.ErrorKind.NONE) {
                    return when (status) {
                        NetworkStockData.NetworkStatus.CREATED, NetworkStockData.NetworkStatus.REGISTER, NetworkStockData.NetworkStatus.CHECKED_VALID -> toStock(
                            networkData
                        )
                        else -> UnknownOrder(
                            orderCode = networkData.id,
                            stockType = stockTypeMapper.toStockType(networkData.stockType)
                        )
                    }
                } else {
                    // Once an error kind other than NONE is present, the status itself no longer
                    // matters and the status detail alone picks the result.
                    val detail = networkData.statusDetail
                    return when (detail) {
                        NetworkStatusDetail.NOT_PAID -> NotPaidOrder(
                            networkData.id,
                            stockTypeMapper.toStockType(networkData.stockType),
                            networkData.count,
                            networkData.amount
                        )
                        NetworkStatusDetail.CONFIRMED -> toStock(networkData)
                        // A POLLING detail gives a polling order with the flag set to true, unlike
                        // the null-status case below, which passes false.
                        NetworkStatusDetail.POLLING -> toStockWithFlag(networkData, true)
                        else -> UnknownOrder(
                            orderCode = networkData.id,
                            stockType = stockTypeMapper.toStockType(networkData.stockType)
                        )
                    }
                }
            }
        } else {
            // A record without a status maps to a polling order with the flag set to false.
            return toStockWithFlag(networkData, false)
        }
    }

    /**
     * Builds the polling shape from id, stock type, number, count and amount; the flag is passed
     * through unchanged.
     */
    fun toStockWithFlag(networkData: NetworkStockData, isConfirmed: Boolean): PollingOrder {
        val s = networkData.id
        val d = networkData.stockType
        val c = stockTypeMapper.toStockType(d)
        val s1 = networkData.number
        val i = networkData.count
        val o = networkData.amount
        return PollingOrder(s, c, isConfirmed, s1, i, o)
    }
}
