/*
 * Fills in the DeliveryAddress base's members (activity, area, region, sums, overload, display
 * info, dates, texts, SKUs) and adds a display name, expected type and delivery times.
 */
package delivery4

import address.Region
import app.delivery.model.DeliveryDate

/**
 * expectedDeliveryType is nullable but has no default, so callers must pass it, even as null.
 */
data class Quick (
    override val isActive: Boolean = false,
    override val areaCode: String,
    override val minSum: Int? = null,
    override val sumForFreeDelivery: Int? = null,
    override val region: Region,
    override val isOverload: Boolean = false,
    override val areaDisplayInfo: AreaDisplayInfo?,
    override val deliveryDates: List<DeliveryDate>? = null,
    val textDeliveryDisplayName: String? = null,
    override val textDeliveryMin: String? = null,
    override val textDeliveryFreeFrom: String? = null,
    override val textHighDemand: String? = null,
    override val availableSku: Int,
    val expectedDeliveryType: Int?,
    val deliveryTimeInMinutes: Int = 0,
    // The shortest delivery time, when the area gives one (DeliveryFormatter.formatTimesCount).
    val minimalTime: Int? = null,
) : DeliveryAddress()
