/*
 * Stores a context and a DefaultValues instance, and re-exposes a supplied date format.
 */
package app.order.ui

import android.content.Context
import app.db.DefaultValues
import java.text.DateFormat
import java.text.SimpleDateFormat

class OrderInfoFormatter(
    val context: Context,
    operationDateFormat: SimpleDateFormat,
    private val orderPositionMapper: DefaultValues
) {

    /**
     * This is the constructor's SimpleDateFormat instance, typed only as DateFormat.
     */
    val dateFormat: DateFormat = operationDateFormat
}
