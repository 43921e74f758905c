/*
 * Error-recovery mapper for a single-value stream. apply receives the thrown error and returns the
 * source to continue with, so an unauthorized failure completes normally with the stored value.
 * All three classId branches behave the same.
 */
package app.flow3

import app.rx.core.SingleValue
import app.rx.core.SingleValueSource
import app.rx.functions.ValueMapper
import ru.av.domain.entities.exception.UnauthorizedException

// Resumes with the stored value when the error is an UnauthorizedException, otherwise re-emits the error.
class ErrorFallback(@JvmField val value: Any?, @JvmField val classId: Int) : ValueMapper<Any?, Any?> {

    /**
     * PresenterLambda builds this with false, so an unauthorized auth check yields a plain false.
     */
    fun fallback(e: Throwable): SingleValueSource<*> {
        val value = this.value
        when (this.classId) {
            0 -> return if (e is UnauthorizedException) SingleValue.just(value) else SingleValue.error(e)
            1 -> return if (e is UnauthorizedException) SingleValue.just(value) else SingleValue.error(e)
            else -> return if (e is UnauthorizedException) SingleValue.just(value) else SingleValue.error(e)
        }
    }

    override fun apply(obj: Any?): Any? {
        return when (this.classId) {
            0 -> fallback(obj as Throwable)
            1 -> fallback(obj as Throwable)
            else -> fallback(obj as Throwable)
        }
    }
}
