package sales

import java.io.Serializable

/**
 * A sale channel's area (its primary or price area) by its code; null when the server sent none.
 */
data class SaleArea(val code: String?) : Serializable
