package app.common2

/** One value handed on as an object; the cart's address data carries the point, prefix and last name beside it. */
data class ValueHolder(val value: Any?, val location: Any? = null, val prefix: String? = null, val lastName: String? = null)
