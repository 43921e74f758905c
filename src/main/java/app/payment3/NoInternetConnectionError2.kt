/*
 * Auth step holding an optional caller; toString prints it as NoInternetConnectionError.
 */
package app.payment3

data class NoInternetConnectionError2(
    val caller: Function1<*, *>?,
) : AuthStepBase() {
    override fun toString(): String =
        "NoInternetConnectionError(caller=$caller)"
}
