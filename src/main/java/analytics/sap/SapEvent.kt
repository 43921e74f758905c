/*
 * Holds one analytics event: its required name, a type that defaults to "mobile", and optional
 * item, parameter, promotion, user and tracking details.
 */
package analytics.sap

data class SapEvent(
            val userId: String? = null,
            val eventName: String,
            val eventType: String = "mobile",
            val items: SapItemsObject? = null,
            val eventParams: SapEventParams? = null,
            val promotion: SapPromotionObject? = null,
            val trackingUrl: String? = null,
            val recipientId: String? = null,
            val externalId: String? = null
)
