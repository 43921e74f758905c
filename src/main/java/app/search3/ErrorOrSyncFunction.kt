/*
 * Index-selected function for the product list processor in the receiver. Indexes 0 to 2 treat the
 * input as a Throwable, log it and return Unit. Any other index treats the input as a Flowable and
 * flat-maps it through ProductListMapper index 0. It then combines that stream with auth state and
 * delivery type, and maps the result through ProductListMapper index 1.
 */
package app.search3

import app.error3.Logger2
import app.rxutils.DateUtils2
import io.reactivex.rxjava3.core.Flowable

class ErrorOrSyncFunction(
    private val receiver: Any,
    private val index: Int
) : (Any) -> Any {

    private fun handleError(e: Throwable) {
        Logger2.e(e)
    }

    override fun invoke(p0: Any): Any {
        return when (index) {
            // handleError returns Unit, so these branches yield Unit as the function's result.
            0 -> handleError(p0 as Throwable)
            1 -> handleError(p0 as Throwable)
            2 -> handleError(p0 as Throwable)
            else -> {
                val flowable = p0 as Flowable<*>
                // The receiver must be a ProductListActionProcessor here, or the cast throws
                // ClassCastException.
                val r = receiver as ProductListActionProcessor
                val i = ProductListMapper(r, 0)

                val r1 = flowable.flatMap(i, false, Flowable.bufferSize(), Flowable.bufferSize())
                    .r(ProductListConsumer(r, 2)).onErrorReturnItem(
                        emptyList()
                    )
                DateUtils2.combineSources(
                    r1,
                    r.authStateUseCase.execute(),
                    r.deliveryTypeRepository.source()
                ).map(
                    ProductListMapper(
                        r,
                        1
                    )
                )
            }
        }
    }
}
