package app.delivery

import app.delivery8.DeliveryTypesRepository
import app.user.model.UserAddress
import delivery4.AvailableDeliveryTypes
import delivery4.DeliveryAddress
import deliverytype.DeliveryTypeRepository
import io.reactivex.rxjava3.core.Single

/**
 * The delivery types with their time slots at an address, as the time slots screen calls it
 * (the delivery types' repository at the address' point).
 */
class DeliveryTypeHolder (
        val deliveryTypeRepository: DeliveryTypeRepository
) {
    /** The address deliveries at [address]: with [oldApi] (TIMESLOTS_OLD_API) the server's types with their days and slots. */
    operator fun invoke(address: UserAddress, oldApi: Boolean = true): Single<List<DeliveryAddress>> =
        (deliveryTypeRepository as DeliveryTypesRepository).getDeliveryTypesByPoint(address.coordinates, oldApi)
            .map { types -> (types as AvailableDeliveryTypes).deliveryTypes.filterIsInstance<DeliveryAddress>() }
}
