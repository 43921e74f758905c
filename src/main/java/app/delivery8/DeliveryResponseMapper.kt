/*
 * Turns delivery network responses into domain models, and caseIndex picks the shape. Case 0 takes
 * a list of delivery types, case 1 takes timeslots, case 2 keeps only shop deliveries, and any
 * other value takes region channels. The repository supplies every mapper used here. The input
 * must have the type that its case casts to, or apply throws ClassCastException.
 * getDeliveryTypesByPoint applies case 0 to the old API's response, and fetchTimeslots maps with
 * case 1.
 */
package app.delivery8

import app.checkout.network.ChannelsByRegionCodeNetworkData
import app.checkout.network.TimeslotsNetworkData
import app.user.model.ChannelsData
import app.user.model.ChannelsDescription
import sales.SaleArea
import delivery4.AvailableDeliveryTypes
import delivery4.AvailableShopDeliveryTypes
import delivery4.PickUpDelivery
import delivery4.QuantityRange
import delivery4.SaleChannelAreas
import delivery4.DeliveryAddress as ShopDelivery
import io.reactivex.rxjava3.functions.Function
import network.delivery.DeliveryTypeNetworkData

/**
 * Holds only the repository and the case, so one instance can be applied to any number of
 * responses of that case.
 */
class DeliveryResponseMapper(
    private val repository: DeliveryTypesRepository,
    private val caseIndex: Int
) :
    Function<Any, Any> {

    /**
     * The List casts are unchecked: only the outer type is checked at runtime, so a wrong element
     * type fails later, when an element is read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(it: Any): Any {
        return when (caseIndex) {
            0 -> {
                val mapper = repository.deliveryTypesMapper
                // Entries without a type are dropped first, and items the mapper turns into null
                // are skipped too.
                val deliveryTypes = (it as List<DeliveryTypeNetworkData>)
                    .filter { it.getType() != null }
                    .mapNotNull { mapper.deliveryTypeMapper.map(it) }
                // ShopDelivery is DeliveryAddress under an alias. Shop entries keep their order
                // and pass through unchanged, while pick-up entries are merged below.
                val shopDeliveries = deliveryTypes.filterIsInstance<ShopDelivery>()
                // For example, two pick-up entries of the same class, one inactive with regions
                // {A} and one active with {B}, become one entry copied from the first, marked
                // active, with regions {A, B} gathered from every pick-up entry.
                val pickUpDeliveries = deliveryTypes.filterIsInstance<PickUpDelivery>()
                // One pick-up entry per kind, active if any of that kind is active, with all active regions
                val pickUpTypes = pickUpDeliveries
                    .distinctBy { it::class }
                    .map { pickUp ->
                        pickUp.copy(
                            isActive = pickUpDeliveries.any { it.javaClass == pickUp.javaClass && it.isActive },
                            activeRegions = pickUpDeliveries
                                .filterIsInstance<PickUpDelivery>()
                                .flatMap { it.activeRegions }
                                .toSet()
                        )
                    }
                // Shop deliveries go first and merged pick-ups second.
                AvailableDeliveryTypes(shopDeliveries, pickUpTypes)
            }

            // Case 1 makes one AvailableShopDeliveryTypes per timeslot entry. The channel is
            // enabled exactly when the server did not flag it as overloaded, and a missing area or
            // price area still gives a SaleArea that holds a null code.
            1 -> {
                (it as TimeslotsNetworkData).timeslots.map {
                    AvailableShopDeliveryTypes(
                        navId = it.shopId,
                        saleChannel = SaleChannelAreas(
                            codeSaleChannel = it.saleChannel.code,
                            area = SaleArea(it.saleChannel.area?.code),
                            secondaryArea = SaleArea(it.saleChannel.priceArea?.code),
                            isEnabled = !it.saleChannel.isOverload
                        ),
                        costs = it.costs.mapTo(ArrayList()) {
                            // Each cost becomes a limit over the range's bounds.
                            QuantityRange(
                                range = it.range.from..it.range.to,
                                limit = it.cost
                            )
                        },
                        availableSku = it.availableSku,
                        region = repository.deliveryTypesByPointMapper.regionMapper.mapNetworkRegion(it.region)
                    )
                }
            }

            // Case 2 maps every entry without case 0's null-type filter and keeps only shop
            // deliveries, so null results and pick-ups both drop out through filterIsInstance.
            2 -> {
                val mapper = repository.deliveryTypeMapper
                (it as List<DeliveryTypeNetworkData>)
                    .map { mapper.map(it) }
                    .filterIsInstance<ShopDelivery>()
            }

            else -> {
                (it as ChannelsByRegionCodeNetworkData).channelsData.map {
                    // Any other caseIndex treats the input as channel data; the four usp texts
                    // become the title, minimum sum, free-from and subtitle texts, the others are copied by name.
                    ChannelsData(
                        code = it.code,
                        description = ChannelsDescription(
                            displayName = it.description.displayName,
                            deliveryTitleText = it.description.usp1,
                            minDeliverySumText = it.description.usp2,
                            freeDeliveryFromText = it.description.usp3,
                            deliverySubtitleText = it.description.usp4,
                            errorText = it.description.errorText,
                            clarification = it.description.clarification,
                            additionalDescription = it.description.additionalDescription,
                            assemblyTime = it.description.assemblyTime,
                        )
                    )
                }
            }
        }

    }
}
