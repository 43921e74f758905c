/*
 * Builds a BnplSum from the long value and the optional string, or returns null when the long
 * value is null.
 */
package app.payment3

internal class LongStringPairLambda(
    private val mode: Int,
    private val longValue: Long?,
    private val stringValue: String?,
) {
    suspend fun invokeSuspend(): BnplSum? {
        return longValue?.let {
            BnplSum(it, stringValue)
        }
    }
}
