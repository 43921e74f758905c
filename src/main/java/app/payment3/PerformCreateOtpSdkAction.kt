/*
 * Screen action carrying one DelayedAction effect, compared by value.
 */
package app.payment3

import app.effects.DelayedAction

internal data class PerformCreateOtpSdkAction(
    val effect: DelayedAction
) : ScreenAction()
