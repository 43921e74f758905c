package app.anniversary.tag

import device.info.RxUtils
import com.google.gson.annotations.SerializedName

/**
 * A single required text; this class extends RxUtils, like AcceptConditionsToggleNetworkData.
 */
data class AcceptMailingToggleNetworkData(
        @SerializedName("acceptMailingText")
        val acceptMailingText: String
): RxUtils()
