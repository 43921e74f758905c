package app.util

import android.text.InputFilter
import android.widget.TextView

/** Replaces any length filter of the view with one of [maxLength], keeping its other filters. */
fun TextView.setMaxLength(maxLength: Int) {
    filters = filters.filterNot { it is InputFilter.LengthFilter }.toTypedArray() + InputFilter.LengthFilter(maxLength)
}
