/*
 * Screen action carrying the result of a token revoke as an AppUtils value.
 */
package app.payment3

import app.util3.AppUtils

internal data class HandleRevokeTokenResult(val result: AppUtils) : ScreenAction()
