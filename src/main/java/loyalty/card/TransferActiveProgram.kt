/*
 * Holds up to three optional buttons, the bonus, stamp and charity ones, as a serializable value
 * whose equality defers to Button2's own equals for each slot.
 */
package loyalty.card

import app.content.Button2
import java.io.Serializable

class TransferActiveProgram(
    val bonusButton: Button2?,
    val stampButton: Button2?,
    val charityButton: Button2?,
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransferActiveProgram) return false

        if (bonusButton != other.bonusButton) return false
        if (stampButton != other.stampButton) return false
        if (charityButton != other.charityButton) return false

        return true
    }

    override fun hashCode(): Int {
        // Each absent button contributes 0; with all three null the hash is 0, and with only
        // charityButton set it is just that button's hash.
        var result = bonusButton?.hashCode() ?: 0
        result = 31 * result + (stampButton?.hashCode() ?: 0)
        result = 31 * result + (charityButton?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TransferActiveProgram(" +
                "bonusButton=$bonusButton, " +
                "stampButton=$stampButton, " +
                "charityButton=$charityButton)"
    }

}
