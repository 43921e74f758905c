/*
 * Gson-mapped icon holding a background image, normal and selected background colors, and an
 * active flag; all four fields are non-null in Kotlin.
 */
package app.anniversary.tag

import com.google.gson.annotations.SerializedName

data class IconNetworkData(
    @SerializedName("backgroundImage")
    val backgroundImage: String,
    @SerializedName("backgroundColor")
    val backgroundColor: String,
    @SerializedName("backgroundSelectedColor")
    val backgroundSelectedColor: String,
    @SerializedName("active")
    val active: Boolean
)
