package app.anniversary.description

import com.google.gson.annotations.SerializedName

/** A text of the server's content: plain or HTML, as its format says. */
data class TextNetworkData(
    @SerializedName("text") val text: String? = null,
    @SerializedName("format") val format: Format? = null,
) {

    fun value(): String? = text

    fun format(): Format? = format

    enum class Format {
        TEXT,
        HTML,
    }
}
