/*
 * A serializable answer option with an id, a value, optional display text and an optional icon
 * URL. It is compared and hashed by all four properties so it can be matched inside a question's
 * option list.
 */
package profile2

import java.io.Serializable

class ProfileQuestionOption(
    val id: String,
    val value: String,
    val text: String?,
    val iconUrl: String?
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileQuestionOption) return false

        if (id != other.id) return false
        if (value != other.value) return false
        if (text != other.text) return false
        if (iconUrl != other.iconUrl) return false

        return true
    }

    /**
     * A null text or iconUrl contributes 0, so an option with both null hashes as 31*31*(31*idHash
     * + valueHash).
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ProfileQuestionOption(id=$id, value=$value, text=$text, iconUrl=$iconUrl)"
    }
}
