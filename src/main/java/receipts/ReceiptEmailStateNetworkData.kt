/*
 * Gson-mapped email state entry; JSON status maps to emailNetworkStatus, and both status and text
 * are nullable.
 */
package receipts

import com.google.gson.annotations.SerializedName

data class ReceiptEmailStateNetworkData(

    @SerializedName("id")
    val id: String,

    @SerializedName("status")
    val emailNetworkStatus: EmailStatusNetworkData?,

    @SerializedName("text")
    val text: String?,
)
