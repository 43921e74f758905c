/*
 * Converts a network accrual into the app's OrderAccrual: id and amount pass through, a null
 * promotion name becomes an empty string, and the type enum is translated.
 */
package app.orders2

import app.order3.AccrualType
import app.order3.OrderAccrual
import ru.av.data.source.network.models.orderhistory.details.OrderAccrualNetworkData

class AccrualMapper {
    fun mapAccrual(source: OrderAccrualNetworkData): OrderAccrual {
        return OrderAccrual(
            id = source.promotionId,
            name = source.promotionName.orEmpty(),
            amount = source.amount,
            type = when (source.type) {
                // The network enum is written out in full because the imported app enum has the
                // same simple name. Each constant maps to the app constant with the same name.
                ru.av.data.source.network.models.orderhistory.details.AccrualType.BONUSES -> AccrualType.BONUSES
                ru.av.data.source.network.models.orderhistory.details.AccrualType.COINS -> AccrualType.COINS
                ru.av.data.source.network.models.orderhistory.details.AccrualType.TICKETS -> AccrualType.TICKETS
                ru.av.data.source.network.models.orderhistory.details.AccrualType.VIRTUAL_CUPS -> AccrualType.VIRTUAL_CUPS
            },
        )
    }
}
