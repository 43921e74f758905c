/*
 * Invoking it passes the stored session to the OTP confirmation handler with ConfigKeys.DEFAULT.
 */
package app.payment3

import coroutines.ConfigKeys

internal class ConfigCollector(
    private val dependencies: CheckoutDependencies,
    val session: ConfirmOtpParams,
) {
    suspend operator fun invoke() {
        dependencies.confirmOtpHandler.handle(session, ConfigKeys.DEFAULT)
    }
}
