package app.profile

import app.anniversary.tag.IconNetworkData
import le.b_2

/**
 * Compared inside ProfileQuestion's answer list, so every field here, including private
 * imageColor, affects question equality.
 */
class ProfileQuestionOption(
    @b_2("id")
    val id: String,
    @b_2("value")
    val value: String,
    @b_2("text")
    val text: String?,
    @b_2("icon")
    val icon: IconNetworkData?,
    @b_2("imageColor")
    private val imageColor: String?
) {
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

    override fun hashCode(): Int {
        var hash = id.hashCode()
        hash = 31 * hash + value.hashCode()
        // Null text, icon or imageColor each contribute 0 before the next multiply by 31.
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
