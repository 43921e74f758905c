/*
 * Runs MappedSingle over Single.just or Single.error with each kind. Kind 1 maps the value, and
 * kind 0 subscribes to the Single the function returns. Kind 2, with a FallbackMapper, turns a
 * NoSuchElementException into the fallback's value while other errors pass through.
 */
package concurrent.zip

import app.rx.operators.FallbackMapper
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import org.junit.Test

/** The Single operators that kind picks, joined with the fallback mapper as the use cases join them. */
class MappedSingleTest {

    /**
     * Casts to Int, so it only suits the Int sources below.
     */
    private val double = Function<Any, Any> { (it as Int) * 2 }

    @Test
    fun kindOneMapsTheValue() {
        MappedSingle(Single.just(21), double, 1).test().assertValue(42)
    }

    @Test
    fun kindZeroSubscribesToTheSingleTheFunctionGives() {
        val next = Function<Any, Any> { Single.just("page ${it as Int}") }
        MappedSingle(Single.just(2), next, 0).test().assertValue("page 2")
    }

    @Test
    fun kindTwoResumesAMissingElementWithTheFallback() {
        val fallback = FallbackMapper(0) { Single.just(emptyList<Any>()) }
        MappedSingle(Single.error<Any>(NoSuchElementException()), fallback, 2).test().assertValue(emptyList<Any>())
    }

    @Test
    fun kindTwoPassesAnyOtherErrorOn() {
        val fallback = FallbackMapper(0) { Single.just(emptyList<Any>()) }
        val error = IllegalStateException("server")
        MappedSingle(Single.error<Any>(error), fallback, 2).test().assertError(error)
    }

    @Test
    fun mapperErrorsReachTheSubscriber() {
        val failing = Function<Any, Any> { throw IllegalArgumentException("bad value") }
        // A throw inside the function arrives as onError, not as an exception from test().
        MappedSingle(Single.just(1), failing, 1).test().assertError(IllegalArgumentException::class.java)
    }
}
