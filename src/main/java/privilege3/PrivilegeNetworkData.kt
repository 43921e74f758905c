/*
 * Describes one privilege from JSON: its id, sort order, subscription flag and display content.
 */
package privilege3

import com.google.gson.annotations.SerializedName

data class PrivilegeNetworkData(
    @SerializedName("id")
    val id: String,
    @SerializedName("order")
    val order: Long,
    @SerializedName("subscribed")
    val subscribed: Boolean,
    @SerializedName("content")
    val content: PrivilegeContentNetworkData,
)
