/*
 * Screen action that carries a device check status typed as AppUtils.
 */
package app.payment3

import app.util3.AppUtils

internal data class HandleDeviceCheck(val deviceCheckStatus: AppUtils) : ScreenAction()
