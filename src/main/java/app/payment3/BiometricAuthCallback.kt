package app.payment3

/**
 * Translates biometric callback events into authentication results for a waiting continuation.
 */
internal class BiometricAuthCallback(
    private val continuation: ci.h_2<BiometricAuthResult>,
    private val state: BiometricAuthenticator,
) :
    com.google.crypto.tink.internal.t_2() {
    /**
     * Resumes with an unsuccessful result when the biometric prompt reports an error.
     */
    override fun A(errString: CharSequence) {
        val s = "Authentication error: $errString"
        val authResult = BiometricAuthResult(null, s, false)
        // Resume only while the continuation is active, so a callback arriving after cancellation
        // or after an earlier result does not resume it again.
        if (this.continuation.isActive) {
            this.continuation.D(authResult, null)
        }
        // The failure metric and log are written even when the continuation was no longer active.
        this.state.metricUtil.logMetric(
            LocalAuthEvent.LC_FAIL_BIO_AUTH,
            ScreenType.PAY_VIEW,
            LogEvent.LC
        )
        u21.d_2.a.b(s)
    }

    /**
     * Counts failed attempts and resumes with failure only after three failed prompts.
     */
    override fun B() {
        val authenticator = this.state
        // The counter lives on the authenticator and is not reset here. Starting from 0, failures
        // one and two only log, the third resumes with failure, and later ones are blocked by the
        // isActive check.
        val attemptState = authenticator.attemptState + 1
        authenticator.attemptState = attemptState
        if (attemptState >= 3) {
            val authResult = BiometricAuthResult(
                null,
                "Authentication failed",
                false
            )
            if (this.continuation.isActive) {
                this.continuation.D(authResult, null)
            }
        }
        // Logged on every failed attempt, not only on the one that ends the wait.
        this.state.metricUtil.logMetric(
            LocalAuthEvent.LC_FAIL_BIO_AUTH,
            ScreenType.PAY_VIEW,
            LogEvent.LC
        )
        u21.d_2.a.b("Authentication failed")
    }

    /**
     * Marks biometric authorization as completed and resumes with a successful result.
     */
    override fun C(result: androidx.biometric.r_2) {
        // Set before resuming, so the flag is already true when the waiting code continues.
        this.state.authHandler.isBiometricConfirmed = true
        val authResult = BiometricAuthResult(
            null,
            null,
            true
        )
        if (this.continuation.isActive) {
            this.continuation.D(authResult, null)
        }
        this.state.metricUtil.logMetric(
            LocalAuthEvent.LC_GOOD_BIO_AUTH,
            ScreenType.PAY_VIEW,
            LogEvent.LC
        )
    }
}
