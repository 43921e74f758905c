package app.anniversary.tag

import com.google.gson.annotations.SerializedName

/** A button's header text; [format] says whether it is plain text or HTML. */
data class ButtonHeaderNetworkData(
    @SerializedName("value")
    val value: String?,
    @SerializedName("format")
    val format: TextFormat?,
) {
    enum class TextFormat { TEXT, HTML }
}
