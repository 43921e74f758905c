/*
 * A BnplParameter carrying a ProfileMode, whose equality, hash code and string form all come from
 * that mode alone.
 */
package app.payment3

class UserProfile(val mode: ProfileMode) : BnplParameter() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserProfile) return false
        if (mode != other.mode) return false
        return true
    }

    override fun hashCode(): Int {
        return mode.hashCode()
    }

    override fun toString(): String {
        return "UserProfile(mode=" + mode + ")"
    }
}
