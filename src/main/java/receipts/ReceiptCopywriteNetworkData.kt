/*
 * Gson-mapped receipt copy with an id and a name, plus lists of email states (JSON emailState) and
 * receipt states (JSON state).
 */
package receipts

import com.google.gson.annotations.SerializedName

data class ReceiptCopywriteNetworkData(

    @SerializedName("id")
    val id: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("emailState")
    val emailStates: List<ReceiptEmailStateNetworkData>,

    @SerializedName("state")
    val stateNetworkData: List<ReceiptStateNetworkData>,
)
