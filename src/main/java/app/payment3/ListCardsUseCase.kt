/*
 * process passes its input straight to ToStringHelper.fail and never uses the repository.
 */
package app.payment3

import app.context.PaymentContext
import app.coroutines.ToStringHelper
import app.util3.AppUtils

class ListCardsUseCase(
    private val repository: SPayRepository2,
) : AppUtils() {
    override suspend fun process(input: Any?, request: PaymentContext) {
        ToStringHelper.fail(input)
    }
}
