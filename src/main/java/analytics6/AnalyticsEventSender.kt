package analytics6

import analytics.sap.SapEvent
import app.sap.mapper.SapEventMapper
import app.sap.network.SapEventNetworkData
import app.sap.network.SapEventParamsNetworkData
import app.sap.network.SapItemsObjectNetworkData
import app.sap.network.SapPromotionObjectNetworkData
import app.sap.source.AnalyticsNetworkSource
import rx.operators.Completable
import javax.inject.Inject

class AnalyticsEventSender @Inject constructor(
    private val networkSource: AnalyticsNetworkSource,
    private val eventMapper: SapEventMapper
) {
    fun sendEvent(event: SapEvent): Completable {
        val decimalFormat = eventMapper.decimalFormat
        // Prices are formatted with the mapper's shared format. oldPrice is converted to Float
        // first, and a missing oldPrice stays null.
        val params = event.params?.let { params ->
            SapEventParamsNetworkData(
                params.name,
                decimalFormat.format(params.price),
                params.oldPrice?.let { decimalFormat.format(it.toFloat()) }
            )
        }
        // Optional nested objects stay null when the source event has none.
        val items = event.items?.let { SapItemsObjectNetworkData(it.id, it.name) }
        val promotion = event.promotion?.let { SapPromotionObjectNetworkData(it.id, it.name) }
        val networkEvent = SapEventNetworkData(
            event.eventCategory,
            event.eventAction,
            event.eventName,
            promotion,
            params,
            items,
            event.eventLabel,
            event.screenName,
            event.clientId
        )
        return networkSource.api.sendEvent(networkEvent)
    }
}
