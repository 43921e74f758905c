package app.delivery

import address.Region
import deliverydata.DeliveryTypeFunction
import deliverydata.DeliveryTypeRepositoryImpl
import deliverytype.DeliveryTypeRepository

/**
 * The repository must be a DeliveryTypeRepositoryImpl; any other implementation makes this cast
 * throw ClassCastException.
 */
class RegionalDeliveryTypes(val deliveryTypeRepository: DeliveryTypeRepository) {

    // Falls back to the "msk" region when no region is given
    fun getDeliveryTypesForRegion(region: Region?) =
        (deliveryTypeRepository as DeliveryTypeRepositoryImpl).let { repository ->
            repository.remoteDataSource.api.getDeliveryTypes(region?.code ?: "msk")
                .map(DeliveryTypeFunction(repository, 3))
        }
}
