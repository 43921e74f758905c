package app.order.model

import java.util.Date

/**
 * Represents offline filtering data
 */
data class OfflineDate(
    val dateOperation: Date
) : com.bumptech.glide.c_2() {

    /**
     * Labels itself "Offline", the same tag OfflineOrder prints.
     */
    override fun toString(): String = "Offline(dateOperation=$dateOperation)"
}
