package app.delivery.mapping

import app.address.AddressUiModel
import app.delivery.units.DeliveryTypesHolder
import app.delivery2.DeliveryTypes
import app.location2.LocationChangeEvent
import app.location2.LocationInfo
import delivery4.AvailableDeliveryTypes
import delivery4.PickUpDelivery
import io.reactivex.rxjava3.functions.Function

/**
 * The delivery map's steps from the delivery types at a point to the map's [LocationInfo]
 * (kinds 9 and 10 of the merged ScreenStateMapper, moved out). Kind 9: the courier and pick-up
 * types ([AvailableDeliveryTypes]) become rows, with the regions where pick-up is active; [source]
 * is the view model's [DeliveryTypesHolder]. Kind 10: those [DeliveryTypes] with the move event
 * ([source]) and the address found there ([payload]).
 */
class DeliveryInfoFunction(private val kind: Int, private val source: Any?, private val payload: AddressUiModel?) :
    Function<Any, Any> {

    override fun apply(value: Any): Any = when (kind) {
        9 -> {
            val availableDeliveryTypes = value as AvailableDeliveryTypes
            val itemsMapper = (source as DeliveryTypesHolder).deliveryTypesMapper
            val courierItems = itemsMapper.toDeliveryItems(availableDeliveryTypes.deliveryTypes)
            val pickupTypes = availableDeliveryTypes.pickUpDeliveryTypes
            val pickupItems = itemsMapper.toDeliveryItems(pickupTypes)
            // The active regions of all pick-up types are flattened and deduplicated into one set.
            val tags = pickupTypes.filterIsInstance<PickUpDelivery>().map { it.activeRegions }.flatten().toSet()
            DeliveryTypes(payload, courierItems, pickupItems, tags)
        }
        else -> LocationInfo(
            locationChangeEvent = source as LocationChangeEvent,
            address = payload,
            deliveryTypes = value as DeliveryTypes,
        )
    }
}
