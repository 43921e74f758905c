/*
 * Returns the string form of the cast view model's value.
 */
package app.payment3

import kotlinx.coroutines.CoroutineScope

class ToStringSuspendLambda(val owner: SPayDataState) {
    suspend fun CoroutineScope.invokeSuspend() = with(owner.payDataContract as PartsOrderViewModel) {
                value.toString()
            }
}
