/*
 * Error callback that sends every Throwable it receives to ErrorLogger.logError, whatever the
 * classId. PresenterLambda passes it as the error handler of the SMS retriever subscription. The
 * FunctionReferenceImpl base gives it arity 1 with ErrorLogger as receiver.
 */
package app.flow3

import app.logging.ErrorLogger
import kotlin.jvm.internal.FunctionReferenceImpl

// Function reference that forwards errors to ErrorLogger.
class ErrorReporterRef(@JvmField val classId: Int) :
    FunctionReferenceImpl(1, ErrorLogger, ErrorLogger::class.java, "e", "e(Ljava/lang/Throwable;)V", 0),
    Function1<Throwable, Unit> {

    override fun invoke(p1: Throwable) {
        when (this.classId) {
            0 -> reportError(p1)
            else -> reportError(p1)
        }
    }

    fun reportError(p0: Throwable) {
        when (this.classId) {
            0 -> ErrorLogger.logError(p0)
            else -> ErrorLogger.logError(p0)
        }
    }
}
