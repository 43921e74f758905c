/*
 * Exchange settings: optional description text plus course, min and step integers.
 */
package partner.network

import app.anniversary.description.TextNetworkData
import com.google.gson.annotations.SerializedName

/**
 * With no defaults, Gson skips the constructor, so a missing integer key reads as 0.
 */
data class ExchangeNetworkData(
    @SerializedName("description") val description: TextNetworkData?,
    @SerializedName("course") val course: Int,
    @SerializedName("min") val min: Int,
    @SerializedName("step") val step: Int
)
