/*
 * Accepts a color-pair mapper and a delivery-type mapper as plain constructor parameters and
 * declares no members.
 */
package productmapping

import app.mapper4.ColorPairMapper
import app.orders2.DeliveryTypeMapper

class TagDeliveryTypeMapper(
    tagMapper: ColorPairMapper,
    deliveryTypeMapper: DeliveryTypeMapper
)
