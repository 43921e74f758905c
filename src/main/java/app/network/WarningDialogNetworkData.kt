/*
 * Gson model holding a header string and a text string, both non-null.
 */
package app.network

import com.google.gson.annotations.SerializedName

data class WarningDialogNetworkData(
    @SerializedName("header") val header: String,
    @SerializedName("text") val text: String
)
