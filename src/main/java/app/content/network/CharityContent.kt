/*
 * Holds the content of a charity offer: an optional action button and an optional warning text,
 * both read by Gson. Equality, hashing and the debug string cover only these two fields and ignore
 * those inherited from BaseContent.
 */
package app.content.network

import app.anniversary.tag.ButtonNetworkData
import com.google.gson.annotations.SerializedName

class CharityContent protected constructor() : BaseContent() {
    @SerializedName(BUTTON)
    var button: ButtonNetworkData? = null
        private set

    @SerializedName(WARNING_TEXT)
    var warningText: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CharityContent) return false

        if (button != other.button) return false
        if (warningText != other.warningText) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field counts as 0. With no button and a warning text hashing to w, the result is
        // 31*0 + w = w.
        var result = button?.hashCode() ?: 0
        result = 31 * result + (warningText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "$CHARITY_CONTENT_NETWORK_DATA($BUTTON=$button, $WARNING_TEXT=$warningText)"
    }

    companion object {
        const val BUTTON: String = "button"

        const val WARNING_TEXT: String = "warningText"

        const val CHARITY_CONTENT_NETWORK_DATA = "CharityContentNetworkData"
    }
}
