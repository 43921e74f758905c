package app.payment3

/** A text shown as it is (a merchant's name, a request's method), where other markers name a string resource. */
data class TextContent(val text: CharSequence) : PaymentMarker
