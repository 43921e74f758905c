package app.delivery8

import io.reactivex.rxjava3.core.Single
import app.error3.Logger2
import app.mapping6.ItemMapperHolder
import cart.CartActionSource
import cart.CartMemorySource
import datasource.DeliveryTypesDataSource
import delivery.mapper.DeliveryTypeMapper
import delivery.mapper.DeliveryTypesMapper
import delivery.mapper.RegionMapperHolder
import delivery.selection.DeliveryTypeController
import delivery2.DeliveryRepository
import location.Coordinates
import app.checkout.network.TimeslotsNetworkData
import delivery4.AvailableDeliveryTypes
import io.reactivex.rxjava3.core.SingleSource
import kotlin.jvm.internal.Ref
import mapping.RegionDeliveryMapper
import deliverydata.DeliveryTypeRepositoryImpl
import delivery4.DeliveryType

class DeliveryTypesRepository(
    val networkSource: DeliveryRepository,
    val deliveryTypesMapper: DeliveryTypesMapper,
    val deliveryTypesByPointMapper: RegionMapperHolder,
    val deliveryTypeMapper: DeliveryTypeMapper,
    val deliveryTypeMemorySource: DeliveryTypeController,
    val channelsMapper: ItemMapperHolder,
    cartMemorySource: CartActionSource
) : DeliveryTypeRepositoryImpl(), DeliveryTypesDataSource {

    init {
        // The cast requires the concrete CartMemorySource, so any other CartActionSource throws
        // during construction. Each cart's delivery type becomes the kept one (the local data
        // source that getDeliveryTypes reads), and errors go to Logger2.
        (cartMemorySource as CartMemorySource).cartProcessor.map { cart -> cart.deliveryType }
            .subscribe(localDataSource.deliveryTypes::onNext, Logger2::e, RegionDeliveryMapper.onCompleteAction)
    }

    fun fetchTimeslots(saleChannel: String, location: Coordinates): Single<*> {
        // Case 1 of DeliveryResponseMapper turns each timeslot into one shop delivery type.
        return networkSource.getShopsByPoint(saleChannel, location).map(DeliveryResponseMapper(this, 1))
    }

    // The kept delivery type, the one the cart last carried.
    fun getCachedDeliveryTypes(): Single<DeliveryType> {
        return getDeliveryTypes()
    }
    /**
     * The delivery types at [location] (DispatchingObserver's kind 17, moved here; [oldApi] is the
     * TIMESLOTS_OLD_API toggle): with the old API the server's delivery types there; otherwise the
     * fast shops' timeslots, then the warehouse timeslots with the region's channels, combined.
     */
    fun getDeliveryTypesByPoint(location: Coordinates, oldApi: Boolean): Single<*> {
        val repository = this
        val coordinates = location
        val remote = networkSource
        return if (!oldApi) {
            // The collectors fill these holders, and the combiner reads them afterwards.
            // The collector steps must therefore stay ahead of the combiner in the chain.
            val pickupDelivery = Ref.ObjectRef<TimeslotsNetworkData?>()
            val courierDelivery = Ref.ObjectRef<TimeslotsNetworkData?>()
            val shops = remote.getShopsByPoint("shop_fast", coordinates)
            val withPickupFallback = shops.onErrorResumeNext { TimeslotsFallbackMapper(repository, coordinates, 0).apply(it) as SingleSource<TimeslotsNetworkData> }
            val withPickup = withPickupFallback.flatMap { WarehouseTimeslotsCapture(pickupDelivery, repository, coordinates).apply(it) as SingleSource<TimeslotsNetworkData> }
            val withCourierFallback = withPickup.onErrorResumeNext { TimeslotsFallbackMapper(repository, coordinates, 1).apply(it) as SingleSource<TimeslotsNetworkData> }
            val withCourier = withCourierFallback.flatMap { RegionDeliveryTypesMapper(courierDelivery, repository, coordinates).apply(it) as SingleSource<Any> }
            // Any failure along the shop, pickup or courier chain yields empty pickup and
            // courier lists instead of an error.
            withCourier.map { DeliveryTypesCombiner(repository, pickupDelivery, courierDelivery).apply(it) as AvailableDeliveryTypes }
                .onErrorReturnItem(AvailableDeliveryTypes(emptyList(), emptyList()))
        } else {
            val deliveryTypes = remote.deliveryApi.getDeliveryTypes(coordinates.latitude, coordinates.longitude)
            deliveryTypes.map { DeliveryResponseMapper(repository, 0).apply(it) }
        }
    }
}
