/*
 * Throwable whose message says the named provider has no last location.
 */
package location

data class HasNoLastLocationException(val provider: String?) : Throwable("The $provider has no last location")
