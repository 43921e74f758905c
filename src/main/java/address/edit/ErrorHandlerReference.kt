/*
 * Adapts `ErrorHandler.showError` to a one-argument function. For each kind, the throwable is
 * shown with null as the second argument.
 */
package address.edit

import app.effects2.ErrorHandler
import kotlin.jvm.internal.AdaptedFunctionReference

class ErrorHandlerReference(
    receiver: Any?,
    val kind: Int
) : AdaptedFunctionReference(1, receiver, ErrorHandler::class.java, "showError", "showError(Ljava/lang/Throwable;Lkotlin/jvm/functions/Function0;)V", 0), Function1<Throwable, Any?> {

    fun onError(p0: Throwable) {
        when (kind) {
            0 -> (receiver as ErrorHandler).showError(p0, null)
            else -> (receiver as ErrorHandler).showError(p0, null)
        }
    }

    override fun invoke(p1: Throwable): Any? {
        when (kind) {
            0 -> onError(p1)
            else -> onError(p1)
        }
        // `Function1<Throwable, Any?>` needs a return value, so `Unit` is returned after the error
        // is shown.
        return Unit
    }
}
