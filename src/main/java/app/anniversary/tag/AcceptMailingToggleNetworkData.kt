package app.anniversary.tag

import device.info.RxUtils
import le.b_2

/**
 * A single required text; this class extends RxUtils, like AcceptConditionsToggleNetworkData.
 */
data class AcceptMailingToggleNetworkData(
        @b_2("acceptMailingText")
        val acceptMailingText: String
): RxUtils()
