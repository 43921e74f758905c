/*
 * Extends ErrorHandler so that a DeliveryTypeException is logged and answered with a warning
 * bottom sheet. Every other throwable, together with its action, goes to the parent handler.
 */
package app.cart6

import app.effects2.ErrorHandler
import app.error3.Logger2
import app.navigation2.BottomSheet
import app.screen.factory2.WarningDeliveryTypeScreen
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import ru.av.domain.entities.exception.DeliveryTypeException
import warnings.WarningDeliveryTypeScreenArguments

class DeliveryTypeErrorHandler(
    private val navController: Marker,
    private val screenProvider: ScreenProvider,
) :
    ErrorHandler() {
    override fun showError(throwable: Throwable, action: (() -> Unit)?) {
        // For delivery-type errors the action callback is dropped. The warning screen gets null
        // arguments, a sheet that doesn't wrap its height, and no back-stack entry.
        if (throwable is DeliveryTypeException) {
            Logger2.error(throwable)
            navController.launch(
                WarningDeliveryTypeScreen(WarningDeliveryTypeScreenArguments(null, null)),
                BottomSheet(isWrapHeight = false),
                keepInBackStack = false,
            )
        } else {
            super.showError(throwable, action)
        }
    }
}
