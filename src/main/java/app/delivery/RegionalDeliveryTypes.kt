package app.delivery

import address.Region
import app.delivery8.DeliveryResponseMapper
import app.delivery8.DeliveryTypesRepository
import deliverytype.DeliveryTypeRepository

/**
 * The repository must be the delivery types' repository (DeliveryTypesRepository); any other
 * implementation makes this cast throw ClassCastException.
 */
class RegionalDeliveryTypes(val deliveryTypeRepository: DeliveryTypeRepository) {

    // The sale channels of the region with their texts (DeliveryResponseMapper's channels case).
    // Falls back to the "msk" region when no region is given
    fun getDeliveryTypesForRegion(region: Region?) =
        (deliveryTypeRepository as DeliveryTypesRepository).let { repository ->
            repository.networkSource.deliveryApi.getChannels(region?.code ?: "msk")
                .map(DeliveryResponseMapper(repository, 3))
        }
}
