/*
 * Wraps one java.text.DateFormat in a class with a read-only property.
 */
package ui.model2

import java.text.DateFormat

class DateFormatHolder(
    val format: DateFormat
)
