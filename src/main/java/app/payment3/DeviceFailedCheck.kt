/*
 * Event carrying the map of device parameters that did not pass a check.
 */
package app.payment3

import app.util3.AppUtils

internal data class DeviceFailedCheck(val notPassedDeviceParams: Map<*, *>) : AppUtils()
