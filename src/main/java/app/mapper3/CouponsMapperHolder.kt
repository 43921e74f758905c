/*
 * Wraps the coupon type mapper that HomeWidgetMappers reads for coupon widgets.
 */
package app.mapper3

import app.coupon.CouponTypeMapper

class CouponsMapperHolder(val couponsItemMapper : CouponTypeMapper)
