/*
 * Pre-order flag and its date, read from the preOrder and preOrderDate keys.
 */
package app.network2

import java.util.Date
import com.google.gson.annotations.SerializedName

data class PreOrderInfoNetworkData(
    @SerializedName("preOrder")
    val isPreOrder: Boolean,
    @SerializedName("preOrderDate")
    val preOrderDate: Date
)
