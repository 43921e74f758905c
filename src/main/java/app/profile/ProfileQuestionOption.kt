/*
 * Holds one answer option of a profile question parsed by Gson, with nullable text, icon and image
 * colour.
 */
package app.profile

import app.anniversary.tag.IconNetworkData
import com.google.gson.annotations.SerializedName

class ProfileQuestionOption(
    @SerializedName("id")
    val id: String,
    @SerializedName("value")
    val value: String,
    @SerializedName("text")
    val text: String?,
    @SerializedName("icon")
    val icon: IconNetworkData?,
    @SerializedName("imageColor")
    private val imageColor: String?
) {
    /**
     * The private imageColor still takes part, so options that differ only in colour are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileQuestionOption) return false
        if (id != other.id) return false
        if (value != other.value) return false
        if (text != other.text) return false
        if (icon != other.icon) return false
        if (imageColor != other.imageColor) return false
        return true
    }

    /**
     * A null text, icon or imageColor adds 0 before the next multiply by 31. Both this method and
     * equals use the same five fields, so equal options get matching hashes.
     */
    override fun hashCode(): Int {
        var hash = id.hashCode()
        hash = 31 * hash + value.hashCode()
        hash = 31 * hash + (text?.hashCode() ?: 0)
        hash = 31 * hash + (icon?.hashCode() ?: 0)
        hash = 31 * hash + (imageColor?.hashCode() ?: 0)
        return hash
    }

    override fun toString(): String =
        "ProfileQuestionOptionNetworkData(" +
                "id=$id, " +
                "value=$value, " +
                "text=$text, " +
                "icon=$icon, " +
                "imageColor=$imageColor" +
                ")"

}
