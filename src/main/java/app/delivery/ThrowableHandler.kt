/*
 * Lets an Rx chain recover from an error by passing the Throwable to the use case's handleError
 * and returning its Completable.
 */
package app.delivery

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function

class ThrowableHandler(val useCase: ChangeDeliveryTypeUseCase, val type: Int) : Function<Throwable, Completable> {

    override fun apply(throwable: Throwable): Completable {
        return useCase.handleError(throwable)
    }
}
