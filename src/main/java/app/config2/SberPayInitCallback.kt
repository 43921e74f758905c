/*
 * Logs the SberPay SDK initialization result. A configuration error is logged at warning level
 * with its message, and success at info level; any other result is ignored. As an object
 * implementing a function type, it can be passed wherever a callback taking InitializationResult
 * is expected.
 */
package app.config2

import app.error3.LogLevel
import app.error3.Logger2
import spay.sdk.api.InitializationResult

object SberPayInitCallback : (InitializationResult) -> Unit {
    override fun invoke(result: InitializationResult) {
        when(result) {
            is InitializationResult.ConfigError -> {
                Logger2.log(LogLevel.WARN, null, "SberPey initialization result error: ${result.message}")
            }
            InitializationResult.Success -> {
                Logger2.log(LogLevel.INFO, null, "SberPey initialization result success")
            }
            else -> {}
        }
    }
}
