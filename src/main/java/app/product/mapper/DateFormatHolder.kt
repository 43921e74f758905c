/*
 * Wraps a single DateFormat so it can be passed around as one holder object.
 */
package app.product.mapper

import java.text.DateFormat

internal class DateFormatHolder(
    val dateFormat: DateFormat
)
