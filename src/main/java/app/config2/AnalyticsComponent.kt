/*
 * Groups an analytics event sender, a debug analytics source and a receipt mapper, and adds
 * credentials from the ConfigServices singleton.
 */
package app.config2

import analytics6.AnalyticsEventSender
import analytics6.DebugAnalyticsSource
import app.credentials.AppCredentials
import app.receipt.mapping.ReceiptMapper

class AnalyticsComponent(
    val analyticsRepository: AnalyticsEventSender,
    val debugAnalyticsEventRepository: DebugAnalyticsSource,
    val mapper: ReceiptMapper
)
{

   val appCredentialsProvider : AppCredentials = ConfigServices.INSTANCE
}
