/*
 * Serves as the onErrorResumeNext handler for ErrorMappingCallAdapter. apply passes the failure
 * through mapError and returns an error source of the type selected by mode: 0 Observable, 1
 * Flowable, 2 Single, 3 Completable and any other value Maybe. A mode that does not match the
 * stream it is attached to would resume it with a source of the wrong type.
 */
package network2

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

internal class ErrorMappingFunction(private val adapter: ErrorMappingCallAdapter<*>, private val mode: Int) :
    Function<Throwable, Any> {

    override fun apply(t: Throwable): Any {
        var e = t
        when (mode) {
            0 -> {
                e = ErrorMappingCallAdapter.mapError(adapter, e)
                return Observable.error<Any>(e)
            }
            else -> return when (mode) {
                1 -> Flowable.error<Any>(ErrorMappingCallAdapter.mapError(adapter, e))
                2 -> Single.error<Any>(ErrorMappingCallAdapter.mapError(adapter, e))
                3 -> Completable.error(ErrorMappingCallAdapter.mapError(adapter, e))
                else -> Maybe.error<Any>(ErrorMappingCallAdapter.mapError(adapter, e))
            }
        }
    }
}
