package concurrent.zip

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * A Single made from source by the operator that kind picks, the function being an rx Function:
 * 0 flatMap (the function gives the next SingleSource), 1 map, 2 onErrorResumeNext (the function
 * gives the SingleSource to resume with for the error).
 */
class MappedSingle(val source: SingleSource<*>, val function: Any, val kind: Int) : Single<Any>() {

    @Suppress("UNCHECKED_CAST")
    override fun subscribeActual(observer: SingleObserver<in Any>) {
        val upstream: Single<Any> = wrap(source as SingleSource<Any>)
        val mapper = function as Function<Any, Any>
        val mapped: Single<Any> = when (kind) {
            0 -> upstream.flatMap { value: Any -> mapper.apply(value) as SingleSource<Any> }
            1 -> upstream.map(mapper)
            else -> upstream.onErrorResumeNext { error: Throwable -> mapper.apply(error) as SingleSource<Any> }
        }
        mapped.subscribe(observer)
    }
}
