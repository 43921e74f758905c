/*
 * Adapts ScreenErrorHandler.handleError to a one-argument error callback and always passes null as
 * its second, Function0 argument.
 */
package app.checkout3

import errors.ScreenErrorHandler
import kotlin.jvm.internal.AdaptedFunctionReference

class ErrorReporter(handler: ScreenErrorHandler) :
    AdaptedFunctionReference(
        1,
        handler,
        ScreenErrorHandler::class.java,
        "handleError",
        "handleError(Ljava/lang/Throwable;Lkotlin/jvm/functions/Function0;)V",
        0
    ),
    Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        (receiver as ScreenErrorHandler).handleError(p1, null)
    }
}
