/*
 * One service offered by a store; its code may be absent.
 */
package app.store2

import com.google.gson.annotations.SerializedName

data class StoreServiceNetworkData(
    @SerializedName("name") val name: String,
    @SerializedName("code") val code: String?
)
