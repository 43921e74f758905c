/*
 * NetworkResult variant holding a failure's Throwable as a Java field.
 */
package app.cart.network

import app.result.NetworkResult

data class ErrorResult(
    @JvmField
    val throwable: Throwable
) : NetworkResult() {

    override fun toString(): String = "Error(throwable=$throwable)"
}
