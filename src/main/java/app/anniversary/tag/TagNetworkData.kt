/*
 * Gson-mapped tag label with optional colors and text; the JSON key visibility fills isVisible,
 * which stays null when that key is absent.
 */
package app.anniversary.tag

import com.google.gson.annotations.SerializedName

data class TagNetworkData(
    @SerializedName("backgroundColor")
    val backgroundColor: String?,
    @SerializedName("text")
    val text: String?,
    @SerializedName("textColor")
    val textColor: String?,
    @SerializedName("visibility")
    val isVisible: Boolean?
)
