/*
 * Serializable pair of date strings with an optional label and note.
 */
package app.delivery.model

import java.io.Serializable

class DateRange(
	val dateFrom : String,
	val dateTo : String,
	val label : String?,
	val note : String?
) : Serializable
