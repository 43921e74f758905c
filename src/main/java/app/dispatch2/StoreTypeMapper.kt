/*
 * Converts network store-type data into a StoreType by pairing the network name with the
 * DeliveryType whose code matches, or SUPERMARKET when no entry matches.
 */
package app.dispatch2

import app.store.DeliveryType
import app.store.StoreType
import app.store2.StoreTypeNetworkData

class StoreTypeMapper {

    fun mapStoreType(source: StoreTypeNetworkData): StoreType {
        val deliveryType =
            DeliveryType.entries.find { it.code == source.code } ?: DeliveryType.SUPERMARKET

        return StoreType(deliveryType, source.name)
    }
}
