/*
 * Loads the SDK configuration and hands it to processConfig, reporting an error through the
 * callback when none is available.
 */
package app.payment3

import android.app.Application
import spay.sdk.SPaySdkApp
import spay.sdk.domain.model.response.SPaySdkConfig

class InitSdkCoroutine(
    private val sdkApp: SPaySdkApp,
    private val application: Application,
    private val onError: (String) -> Unit,
    private val enabled: Boolean,
    private val onSuccess: () -> Unit
) {
    suspend fun run() {
        // A fresh config from requestConfig is saved to shared preferences before use; when the
        // request yields null, the previously saved config is used instead.
        sdkApp.config = sdkApp.requestConfig(application)?.also {
            sdkApp.saveConfigToSharedPreferences(application, it)
        } ?: sdkApp.getConfigFromSharedPreferences(application)
        sdkApp.config?.let { cfg ->
            sdkApp.processConfig(
                config = cfg,
                application = application,
                isDebug = enabled,
                onSuccess = onSuccess
            )
        } ?: run {
            // Reached only when neither the request nor shared preferences gives a config;
            // onSuccess is not passed on in this case.
            onError("Config is null")
        }
    }
}
