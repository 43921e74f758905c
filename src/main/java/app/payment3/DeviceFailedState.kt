/*
 * A BnplParameter state that holds the map of device parameters that did not pass.
 */
package app.payment3

data class DeviceFailedState constructor(val notPassedDeviceParams: Map<String, String>) :
    BnplParameter() {

    override fun toString(): String = "DeviceFailedCheck(notPassedDeviceParams=$notPassedDeviceParams)"
}
