/*
 * Holds one comparison pop-up: an Int result code, warning and description texts, an icon tint
 * color and an optional button. It is a value type compared by all five properties and marked
 * java.io.Serializable. equals and hashCode cover the same properties in one order, so equal
 * pop-ups hash alike and a list of them compares by content.
 */
package app.loyalty3

import app.content.Button2
import java.io.Serializable

class PunchComparisonPopUp(
    val compareResult: Int,
    val replacementWarning: String,
    val replacementDescription: String,
    val warningIconTintColor: String,
    val button: Button2?
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PunchComparisonPopUp) return false

        if (compareResult != other.compareResult) return false
        if (replacementWarning != other.replacementWarning) return false
        if (replacementDescription != other.replacementDescription) return false
        if (warningIconTintColor != other.warningIconTintColor) return false
        if (button != other.button) return false

        return true
    }

    override fun hashCode(): Int {
        // The Int result code seeds the hash directly. With compareResult = 2, the next step is 62
        // plus the hash of replacementWarning.
        var result = compareResult
        result = 31 * result + replacementWarning.hashCode()
        result = 31 * result + replacementDescription.hashCode()
        result = 31 * result + warningIconTintColor.hashCode()
        // A null button contributes 0, the same as any button whose own hash is 0.
        result = 31 * result + (button?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PunchComparisonPopUp(" +
            "compareResult=$compareResult, " +
            "replacementWarning=$replacementWarning, " +
            "replacementDescription=$replacementDescription, " +
            "warningIconTintColor=$warningIconTintColor, " +
            "button=$button" +
            ")"
    }
}
