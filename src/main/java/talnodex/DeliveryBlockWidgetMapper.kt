/*
 * Maps delivery block content to a Delivery model only for the DELIVERY and PICKUP types, and
 * returns null for any other type.
 */
package talnodex

import app.feed.model.DeliveryBlockContent
import app.feed.model.DeliveryBlockContent.Type.DELIVERY
import app.feed.model.DeliveryBlockContent.Type.PICKUP
import app.home.widget.Delivery
import app.home.widget.DeliveryType
import commonmapper.DescriptionMapper
import commonmapper.OptimizedImageMapper

class DeliveryBlockWidgetMapper(
    private val optimizedImageMapper: OptimizedImageMapper,
    private val descriptionMapper: DescriptionMapper
) {

  companion object {
    /**
     * It is static in the companion, so it needs neither instance mapper, and callers must handle
     * a null result.
     */
    fun mapDelivery(data: DeliveryBlockContent) = when (data.type) {
      // Both types share one branch, and the inner if maps DELIVERY to DeliveryType.DELIVERY and
      // PICKUP to DeliveryType.PICKUP.
      DELIVERY, PICKUP ->
        Delivery(
            type = if (data.type == DELIVERY) DeliveryType.DELIVERY else DeliveryType.PICKUP,
            id = data.id,
            backgroundColor = data.backgroundColor,
            order = data.order
        )
      else -> null
    }
  }

}
