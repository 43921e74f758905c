/*
 * Gson-mapped receipt state entry that ties an id to an optional status, confirmation and alert,
 * each nullable.
 */
package receipts

import com.google.gson.annotations.SerializedName

data class ReceiptStateNetworkData(

    @SerializedName("id")
    val id: String,

    @SerializedName("status")
    val status: ReceiptStatusNetworkData?,

    @SerializedName("confirmation")
    val confirmation: ReceiptConfirmationNetworkData?,

    @SerializedName("alert")
    val alert: ReceiptAlertNetworkData?,
)
