/*
 * Gson-mapped validity window with a required start date and a nullable end date.
 */
package app.anniversary.tag

import java.util.Date
import com.google.gson.annotations.SerializedName

data class ValidityNetworkData(
    @SerializedName("from")
    val from: Date,
    @SerializedName("to")
    val to: Date?
)
