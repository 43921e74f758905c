/*
 * Reads the delivery types held by the repository's local data source. The repository must be a
 * DeliveryTypeRepositoryImpl, or the cast throws ClassCastException.
 */
package app.delivery

import deliverydata.DeliveryTypeRepositoryImpl
import deliverytype.DeliveryTypeRepository

class DeliveryTypeInfoProvider( val deliveryTypeRepository: DeliveryTypeRepository) {

    fun getDeliveryInfo() =
        (deliveryTypeRepository as DeliveryTypeRepositoryImpl).localDataSource.deliveryTypes
}
