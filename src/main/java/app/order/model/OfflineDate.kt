/*
 * Wraps one operation date; its toString labels it as Offline.
 */
package app.order.model

import java.util.Date

/**
 * Represents offline filtering data
 */
data class OfflineDate(
    val dateOperation: Date
) {

    override fun toString(): String = "Offline(dateOperation=$dateOperation)"
}
