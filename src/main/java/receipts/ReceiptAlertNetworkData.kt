/*
 * Gson-mapped receipt alert; header and image are nullable, while id and text are declared
 * non-null.
 */
package receipts

import com.google.gson.annotations.SerializedName

data class ReceiptAlertNetworkData(

    @SerializedName("id")
    val id: String,

    @SerializedName("header")
    val header: String?,

    @SerializedName("text")
    val text: String,

    @SerializedName("image")
    val imageUrl: String?,
)
