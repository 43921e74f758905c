/*
 * Merges the two timeslot responses captured earlier in the getDeliveryTypesByPoint chain with the
 * region's channel texts, giving one AvailableDeliveryTypes. The refs are read when apply runs, so
 * WarehouseTimeslotsCapture and RegionDeliveryTypesMapper must fill them first. A ref that stays
 * null, as when the fast-shop request failed twice, adds no entries.
 */
package app.delivery8

import address.Region
import app.checkout.network.ChannelsByRegionCodeNetworkData
import app.checkout.network.TimeslotsNetworkData
import app.rx.operators.ValueBox
import delivery4.AvailableDeliveryTypes
import delivery4.PickUpDelivery
import delivery4.DeliveryAddress as ShopDelivery
import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Ref
import mapping.RegionDeliveryMapper

class DeliveryTypesCombiner(
    private val repository: DeliveryTypesRepository,
    private val fastTimeslotsRef: Ref.ObjectRef<TimeslotsNetworkData?>,
    private val warehouseTimeslotsRef: Ref.ObjectRef<TimeslotsNetworkData?>,
) :
    Function<Any, Any> {
    override fun apply(it: Any): Any {
        // The box holds null when the warehouse response had no timeslots; then no description is
        // found, and every timeslot is mapped with a null description.
        val channels =
            ((it as ValueBox<*>).value as ChannelsByRegionCodeNetworkData?)?.channelsData
        val fastTimeslots = fastTimeslotsRef.element
        val warehouseTimeslots = warehouseTimeslotsRef.element
        val availableShopsTypes = mutableListOf<ShopDelivery>()
        val fastDescription =
            channels?.firstOrNull { it.code == "shop_fast" }?.description
        val warehouseDescription =
            channels?.firstOrNull { it.code == "warehouse_timeslot" }?.description

        // Fast-shop timeslots come before warehouse ones in the resulting list.
        fastTimeslots?.timeslots?.let { timeslotsData ->
            availableShopsTypes.addAll(
                timeslotsData.map { RegionDeliveryMapper.toTimeslot(it, fastDescription) }
            )
        }

        warehouseTimeslots?.timeslots?.let { timeslotsData ->
            availableShopsTypes.addAll(
                timeslotsData.map {
                    RegionDeliveryMapper.toTimeslot(
                        it,
                        warehouseDescription
                    )
                }
            )
        }

        // The area code comes only from the first warehouse timeslot.
        val availableAreaCode =  warehouseTimeslots?.timeslots?.firstOrNull()?.saleChannel?.area?.code ?: ""

        // One pick-up entry is always returned: active and limited to Moscow, whatever the point.
        return AvailableDeliveryTypes(
            availableShopsTypes.toList(),
            listOf(
                PickUpDelivery(
                    true,
                    availableAreaCode,
                    Region.MOSCOW,
                    0,
                    null,
                    setOf(Region.MOSCOW),
                )
            )
        )
    }
}
