/*
 * Serializable timeslot record: id, area and shop, start and end Dates, duration, expected
 * delivery time and overload flag; priceAreaCode defaults to null.
 */
package delivery4

import java.io.Serializable
import java.util.Date

data class DeliveryTimeslots (
    val timeslotId: Int,
    val areaCode: String,
    val priceAreaCode: String? = null,
    val shopId: String,
    val startTime: Date,
    val endTime: Date,
    val duration: Int,
    val expectedDeliveryTime: Int,
    val isOverload: Boolean
) : Serializable
