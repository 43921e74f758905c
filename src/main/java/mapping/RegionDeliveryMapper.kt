package mapping

import address.Region
import app.checkout.network.ChannelsDescriptionNetworkData
import app.checkout.network.DeliveryTimeslotsInfoNetworkData
import delivery4.AreaDisplayInfo
import delivery4.DeliveryAddress
import delivery4.DeliveryAreaInfo
import delivery4.Quick
import io.reactivex.rxjava3.functions.Action

/**
 * The delivery types of the shops that serve a point (the timeslots API): [toTimeslot] turns a shop
 * of a sale channel, with that channel's texts, into the delivery it offers there; [onCompleteAction]
 * ends the delivery types repository's cart subscription with nothing to do.
 */
object RegionDeliveryMapper {

    @JvmField
    val onCompleteAction = Action { }

    /**
     * A "shop_fast" shop gives a quick delivery, any other channel a delivery in a time slot. The
     * minimum sum is the lowest cost range's start, free delivery starts where a range costs nothing;
     * with the channel's texts the row shows its name and subtitle, without them the built-in ones.
     */
    fun toTimeslot(shop: DeliveryTimeslotsInfoNetworkData, description: ChannelsDescriptionNetworkData?): DeliveryAddress {
        val channel = shop.saleChannel
        val region = Region.values().find { it.code == shop.region.code } ?: Region.MOSCOW
        val minSum = shop.costs.minOfOrNull { it.range.from }
        val freeFrom = shop.costs.filter { it.cost == 0 }.minOfOrNull { it.range.from }
        val info = description?.let {
            AreaDisplayInfo(it.displayName, it.usp4.orEmpty(), it.additionalDescription.orEmpty(), null)
        }
        val highDemand = if (channel.isOverload) description?.errorText else null
        return if (channel.code == "shop_fast") {
            Quick(
                isActive = true, areaCode = channel.area?.code ?: "", minSum = minSum, sumForFreeDelivery = freeFrom,
                region = region, isOverload = channel.isOverload, areaDisplayInfo = info,
                textDeliveryMin = description?.usp2, textDeliveryFreeFrom = description?.usp3, textHighDemand = highDemand,
                availableSku = shop.availableSku, expectedDeliveryType = null,
            )
        } else {
            DeliveryAreaInfo(
                isActive = true, areaCode = channel.area?.code ?: "", isOverload = channel.isOverload, minSum = minSum,
                sumForFreeDelivery = freeFrom, region = region, areaDisplayInfo = info,
                textDeliveryMin = description?.usp2, textDeliveryFreeFrom = description?.usp3, textHighDemand = highDemand,
                availableSku = shop.availableSku, priceAreaCode = channel.priceArea?.code,
            )
        }
    }
}
