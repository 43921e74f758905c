package payment

import util.AppUtils

/** A payment SDK screen's lifecycle, which its fragments hand their view model. */
sealed class SdkEvents : AppUtils() {
    object FRAGMENT_CREATED : SdkEvents()
    object FRAGMENT_STARTED : SdkEvents()
    object FRAGMENT_RESUMED : SdkEvents()
    object FRAGMENT_PAUSED : SdkEvents()
    object FRAGMENT_STOPPED : SdkEvents()
    object FRAGMENT_DESTROYED : SdkEvents()
    object ORDER_BNPL_STARTED : SdkEvents()
    object ORDER_BNPL_STOPPED : SdkEvents()
    /** A status screen's own start and stop (its view appeared, disappeared) and its main button. */
    object VIEW_APPEARED : SdkEvents()
    object VIEW_DISAPPEARED : SdkEvents()
    object PRIMARY_BUTTON_CLICKED : SdkEvents()
}
