/*
 * Gson-mapped additional option: code, name and the entries under the JSON key "entries".
 */
package ru

import com.google.gson.annotations.SerializedName

data class AdditionalOptionOrderFeatureNetworkData(
    @SerializedName("code")
    val optionCode: String,
    @SerializedName("name")
    val optionName: String,
    @SerializedName("entries")
    val entries: List<EntryOrderFeatureNetworkData>
)
