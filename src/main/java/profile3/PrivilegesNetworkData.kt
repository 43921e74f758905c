/*
 * One privilege entry from JSON, made of an optional image and required text, read by Gson.
 */
package profile3

import com.google.gson.annotations.SerializedName

@SuppressWarnings("Detekt.DataClassContainsFunctions")
data class PrivilegesNetworkData(
    @SerializedName(value = "image")
    val image: String? = null,
    @SerializedName(value = "text")
    val text: String
)
