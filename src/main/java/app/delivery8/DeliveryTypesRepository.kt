package app.delivery8

import io.reactivex.rxjava3.core.Single
import app.error3.Logger2
import app.mapping6.ItemMapperHolder
import cart.CartActionSource
import cart.CartMemorySource
import datasource.DeliveryTypesDataSource
import delivery.mapper.AvailableFastTimeslotsMapper
import delivery.mapper.AvailableWarehouseTimeslotsMapper
import delivery.mapper.ChannelsToDeliveryTypesMapper
import delivery.mapper.DeliveryTypeMapper
import delivery.mapper.DeliveryTypesMapper
import delivery.mapper.RegionMapperHolder
import delivery.selection.DeliveryTypeController
import delivery2.DeliveryRepository
import location.Coordinates
import mapping.RegionDeliveryMapper
import concurrent.zip.a_2

class DeliveryTypesRepository(
    val networkSource: DeliveryRepository,
    val deliveryTypesMapper: DeliveryTypesMapper,
    val channelsToDeliveryTypesMapper: ChannelsToDeliveryTypesMapper,
    val deliveryTypesByPointMapper: RegionMapperHolder,
    val deliveryTypeMapper: DeliveryTypeMapper,
    val deliveryTypeMemorySource: DeliveryTypeController,
    val channelsMapper: ItemMapperHolder,
    val availableFastTimeslotsMapper: AvailableFastTimeslotsMapper,
    val availableWarehouseTimeslotsMapper: AvailableWarehouseTimeslotsMapper,
    cartMemorySource: CartActionSource
) : DeliveryTypesDataSource {

    init {
        // The cast requires the concrete CartMemorySource, so any other CartActionSource throws
        // during construction. Mapped cart updates go to the controller, and errors go to
        // Logger2.log.
        (cartMemorySource as CartMemorySource).cartProcessor.map(CartMapper::mapNetworkToLocal)
            .O(deliveryTypeMemorySource::setCart, Logger2::log, RegionDeliveryMapper.onCompleteAction)
    }

    fun fetchTimeslots(saleChannel: String, location: Coordinates): Single<*> {
        // Case 1 of DeliveryResponseMapper turns each timeslot into one shop delivery type.
        return networkSource.getTimeslots(saleChannel, location).map(DeliveryResponseMapper(this, 1))
    }

    fun getCachedDeliveryTypes(): a_2 {
        return a_2({ deliveryTypeMemorySource.getState() }, 2)
    }
}
