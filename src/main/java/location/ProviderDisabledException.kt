/*
 * Throwable whose message says the named location provider is disabled.
 */
package location

data class ProviderDisabledException(val provider: String?) : Throwable("The $provider provider is disabled")
