/*
 * Converts a host entry point into a delivery entry point through a static function, so instances
 * of the mapper carry no state.
 */
package app.factory2

import ml.DeliveryEntryPoint
import ml.HostEntryPoint

class EntryPointMapper {

    companion object {

        // Maps by the declaration order of the host entry points.
        @JvmStatic
        fun toTarget(hostEntryPoint: HostEntryPoint): DeliveryEntryPoint =
            when (hostEntryPoint.ordinal) {
                0 -> DeliveryEntryPoint.DELIVERY_SNACKBAR
                1 -> DeliveryEntryPoint.NAVBAR
                2 -> DeliveryEntryPoint.SERVICES_BANNER
                3 -> DeliveryEntryPoint.CART
                else -> throw NoWhenBranchMatchedException()
            }
    }
}
