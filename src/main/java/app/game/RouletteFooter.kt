/*
 * Carries a footer's policy text, background colour and a required button, and compares, hashes
 * and prints all three.
 */
package app.game

import app.content.Button2

class RouletteFooter(
    val policy: String?,
    val backgroundColor: String?,
    val button: Button2
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RouletteFooter) return false
        if (button != other.button) return false
        if (policy != other.policy) return false
        if (backgroundColor != other.backgroundColor) return false
        return true
    }

    override fun hashCode(): Int {
        // The non-null button seeds the hash, then the nullable strings fold in with multiplier
        // 31, and a null one counts as 0.
        var result = button.hashCode()
        result = 31 * result + (policy?.hashCode() ?: 0)
        result = 31 * result + (backgroundColor?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RouletteFooter(button=$button, policy=$policy, backgroundColor=$backgroundColor)"
    }
}
