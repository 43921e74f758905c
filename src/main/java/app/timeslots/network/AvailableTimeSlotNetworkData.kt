/*
 * Gson model of one delivery time slot as it is received, covering its ID, zone, time range, state
 * flags, warehouse, and out-of-stock or unavailable products. id and timeSlotType are declared
 * non-null, but Gson does not enforce that when a key is missing.
 */
package app.timeslots.network

import app.network2.ProductLiteNetworkData
import app.network2.UnavailableProductsNetworkData
import com.google.gson.annotations.SerializedName
import java.util.Date

data class AvailableTimeSlotNetworkData(
	@SerializedName("timeslotId") val id: String,
	@SerializedName("zone") val zone: String?,
	@SerializedName("dateTimeFrom") val dateTimeFrom: Date?,
	@SerializedName("dateTimeTo") val dateTimeTo: Date?,
	@SerializedName("active") val active: Boolean?,
	@SerializedName("disabled") val disabled:  Boolean?,
	@SerializedName("currentTimeslot") val currentTimeSlot: Boolean?,
	@SerializedName("lowAssortment") val lowAssortment: Boolean?,
	@SerializedName("warehouse") val warehouseId: String?,
	@SerializedName("productsOutOfStock") val productsOutOfStock: List<ProductLiteNetworkData>?,
	@SerializedName("hasUnavailableProducts") val hasUnavailableProducts: Boolean?,
	@SerializedName("unavailableProducts") val unavailableProducts: UnavailableProductsNetworkData?,
	@SerializedName("stockType") val timeSlotType: String
)
