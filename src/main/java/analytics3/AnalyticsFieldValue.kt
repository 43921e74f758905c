/*
 * Pairs a stored analytics value with its remove-after-use flag. Equality and hashing cover both
 * fields, so two equal values with different flags are unequal.
 */
package analytics3

class AnalyticsFieldValue(val value: Any, val removeAfterUse: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnalyticsFieldValue) return false

        if (value != other.value) return false
        return removeAfterUse == other.removeAfterUse
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + (if (removeAfterUse) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "AnalyticsFieldValue(value=$value, removeAfterUse=$removeAfterUse)"
    }
}
