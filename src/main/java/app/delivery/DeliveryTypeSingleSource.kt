/*
 * Gives the local data source's first delivery types value through firstOrError, which fails when
 * nothing is emitted. The repository must be a DeliveryTypeRepositoryImpl.
 */
package app.delivery

import deliverydata.DeliveryTypeRepositoryImpl
import deliverytype.DeliveryTypeRepository

class DeliveryTypeSingleSource(val deliveryTypeRepository: DeliveryTypeRepository) {

    fun getFirstDeliveryType() =
        (deliveryTypeRepository as DeliveryTypeRepositoryImpl).localDataSource.deliveryTypes.firstOrError()
}
