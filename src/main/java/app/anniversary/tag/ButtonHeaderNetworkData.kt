package app.anniversary.tag

import com.google.gson.annotations.SerializedName

/** The header above a content button: plain text or HTML, as its format says. */
data class ButtonHeaderNetworkData(
    @SerializedName("value") val value: String?,
    @SerializedName("format") val format: TextFormat?,
) {
    enum class TextFormat {
        TEXT,
        HTML,
    }
}
