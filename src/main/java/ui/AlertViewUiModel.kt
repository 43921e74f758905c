/*
 * Describes an alert view's content: an id, an optional message, a drawable resource and button
 * text. Equality and hashing cover those four values plus spannedMessage.
 */
package ui

import android.text.Spanned

class AlertViewUiModel(
    val id: String,
    val message: String?,
    val drawableRes: Int?,
    val buttonText: String?
) {
    /**
     * Always null, since it is a val initialized to null; equality and hashing still include it,
     * but it never tells two instances apart.
     */
    val spannedMessage: Spanned? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlertViewUiModel) return false

        if (id != other.id) return false
        if (message != other.message) return false
        if (spannedMessage != other.spannedMessage) return false
        if (drawableRes != other.drawableRes) return false
        if (buttonText != other.buttonText) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (spannedMessage?.hashCode() ?: 0)
        // The drawable resource id is already an Int, so it is added directly instead of through
        // hashCode; null counts as 0.
        result = 31 * result + (drawableRes ?: 0)
        result = 31 * result + (buttonText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AlertViewUiModel(id=$id, message=$message, spannedMessage=$spannedMessage, " +
                "drawableRes=$drawableRes, buttonText=$buttonText)"
    }
}
