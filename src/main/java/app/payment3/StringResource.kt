package app.payment3

import androidx.annotation.StringRes

/** A string resource with its format arguments, resolved against a context when shown. */
data class StringResource(@StringRes val id: Int, val args: List<Any>) : PaymentMarker
