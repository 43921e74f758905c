/*
 * Holds a cart-entry deletion's parameters; toJson templates them into a one-element array, with
 * nulls printed as null.
 */
package app.cart.network

data class DeleteCartEntryRequestParams(
    val code: String,
    val thresholdId: String?,
    val condition: String?
) {
    fun toJson(): String {
        return "[{\"code\":$code,\"id\":$thresholdId,\"condition\":$condition}]"
    }
}
