/*
 * Holds an optional text and its colour, which Gson reads from the "text" and "textColor" keys.
 * Both stay null when absent, and equality and hashing treat null as a normal value.
 */
package app.feed.model

import com.google.gson.annotations.SerializedName

class TextDetailsNetworkData {
    /**
     * Gson writes the parsed value into this read-only property by reflection. The null
     * initializer is only the default used when the key is missing.
     */
    @SerializedName("text") val text: String? = null

    @SerializedName("textColor") val textColor: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextDetailsNetworkData) return false

        if (text != other.text) return false
        if (textColor != other.textColor) return false

        return true
    }

    /**
     * A null field contributes 0, so an instance with both fields null hashes to 31 * 0 + 0 = 0.
     */
    override fun hashCode(): Int {
        var result = text?.hashCode() ?: 0
        result = 31 * result + (textColor?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TextDetailsNetworkData(text=$text, textColor=$textColor)"
    }


}
