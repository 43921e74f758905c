package app.screen.args

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A product that a time slot cannot bring: its code and the store's stock condition, as the time slots
 * answer them and as the out-of-stock screen asks for their details (`ProductsApi`, a JSON list of these).
 */
data class ProductAvailabilityData(
    @SerializedName("code") val code: String,
    @SerializedName("condition") val condition: String?,
) : Serializable
