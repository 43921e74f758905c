package app.anniversary.tag

import device.info.RxUtils
import le.b_2

/**
 * Only linkValue is nullable; linkText and acceptConditionText are always required.
 */
data class AcceptConditionsToggleNetworkData(
        @b_2("linkText")
        val linkText: String,
        @b_2("acceptConditionText")
        val acceptConditionText: String,
        @b_2("linkValue")
        val linkValue: String?
): RxUtils()
