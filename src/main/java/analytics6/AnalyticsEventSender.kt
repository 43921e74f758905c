/*
 * Converts a SapEvent into its network form and sends it through the analytics repository's API.
 * The optional nested parts (items, params, promotion) are converted only when present and
 * otherwise passed on as null.
 */
package analytics6

import analytics.sap.SapEvent
import app.sap.mapper.SapEventMapper
import app.sap.network.SapEventNetworkData
import app.sap.network.SapEventParamsNetworkData
import app.sap.network.SapItemsObjectNetworkData
import app.sap.network.SapPromotionObjectNetworkData
import app.analytics3.AnalyticsRepository
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

class AnalyticsEventSender @Inject constructor(
    private val networkSource: AnalyticsRepository,
    private val eventMapper: SapEventMapper
) {
    fun sendEvent(event: SapEvent): Completable {
        val decimalFormat = eventMapper.decimalFormat
        // Prices are formatted with the mapper's shared format. The quantity is converted to Float
        // first, and a missing quantity stays null.
        val items = event.items?.let { items ->
            SapItemsObjectNetworkData(
                items.itemId,
                decimalFormat.format(items.itemPrice),
                items.itemQuantity?.let { decimalFormat.format(it.toFloat()) }
            )
        }
        val params = event.eventParams?.let { SapEventParamsNetworkData(it.eventContext, it.eventContent) }
        val promotion = event.promotion?.let { SapPromotionObjectNetworkData(it.itemName, it.creativeName) }
        // The arguments are positional, so this order must follow SapEventNetworkData's parameter
        // order.
        val networkEvent = SapEventNetworkData(
            event.eventName,
            event.eventType,
            event.userId,
            promotion,
            items,
            params,
            event.trackingUrl,
            event.recipientId,
            event.externalId
        )
        // The repository API's Completable is returned as is, with no retry or error handling
        // added here.
        return networkSource.analyticsApi.sendEvent(networkEvent)
    }
}
