/*
 * Runs a biometric prompt as a suspending redirect step and reports whether the device can run
 * one. handleRedirect suspends until BiometricAuthCallback resumes the continuation. That callback
 * gets this authenticator, so it can reach attemptState and both handlers.
 */
package app.payment3

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.suspendCancellableCoroutine
import spay.sdk.R
import spay.sdk.RedirectActivity

/**
 * Handles biometric authentication.
 */
class BiometricAuthenticator(
    internal val authHandler: AuthHandler,
    internal val metricUtil: MetricUtil
) : RedirectHandler {

    /**
     * Reset to 0 at the start of every handleRedirect call.
     */
    internal var attemptState = 0

    override suspend fun handleRedirect(activity: RedirectActivity, authMode: AuthMode): Any =
        suspendCancellableCoroutine { cont ->

            attemptState = 0
            val authCallback = BiometricAuthCallback(cont, this)

            // The main executor delivers the prompt callbacks on the main thread.
            val biometricPromptClient = BiometricPrompt(
                activity,
                ContextCompat.getMainExecutor(activity),
                authCallback
            )

            val baseContext = activity.baseContext
            // The androidx builder needs negative button text when device credentials are not
            // allowed, otherwise build() throws.
            val biometricPromptBuilder = BiometricPrompt.PromptInfo.Builder()
                .setTitle(baseContext.getString(R.string.spay_full_emission_biometric_title))
                .setSubtitle(baseContext.getString(R.string.spay_full_emission_biometric_subtitle))
                .setNegativeButtonText(baseContext.getString(R.string.spay_full_emission_biometric_negative))
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                .build()

            biometricPromptClient.authenticate(biometricPromptBuilder)

            // The start metric is sent right after authenticate is called, before any result comes
            // back.
            metricUtil.sendMetricEvent(
                MetricEvent.LC_BIO_AUTH_START,
                MetricScreen.PAY_VIEW,
                LogEvent.LC
            )
        }

    /**
     * Checks BIOMETRIC_WEAK, the same class the prompt allows. A context that is not a
     * FragmentActivity throws ClassCastException here.
     */
    override fun canRedirect(context: Context): Boolean {
        return BiometricManager.from(context as FragmentActivity)
            .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS
    }

}
