/*
 * Gson-mapped receipt confirmation whose id, header, text and detailsButton fields are all
 * declared as non-null strings.
 */
package receipts

import com.google.gson.annotations.SerializedName

data class ReceiptConfirmationNetworkData(

    @SerializedName("id")
    val id: String,

    @SerializedName("header")
    val header: String,

    @SerializedName(("text"))
    val text: String,

    @SerializedName("detailsButton")
    val detailsButton: String,
)
