package app.dispatch3

import app.error3.Logger2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Logger2.e as a (Throwable) -> Unit for callers that take a function.
 */
class ErrorHandlerFunction : FunctionReferenceImpl(
    1, Logger2, Logger2::class.java, "e", "e(Ljava/lang/Throwable;)V", 0
), (Throwable) -> Unit {
    override fun invoke(p0: Throwable) {
        Logger2.e(p0)
    }
}
