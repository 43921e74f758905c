/*
 * Holds a client's bank logo value, which may be null.
 */
package app.payment3

internal data class ClientData(
    val bankLogo: String?,
)
