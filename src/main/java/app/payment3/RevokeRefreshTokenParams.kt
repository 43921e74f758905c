/*
 * Parameter holder wrapping one effect value. Equality and hash code come only from that value,
 * and toString prints a use-case params name.
 */
package app.payment3

import app.coroutines.ComputeBigInteger

class RevokeRefreshTokenParams(val effect: ComputeBigInteger) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RevokeRefreshTokenParams) {
            return false
        }
        return effect == other.effect
    }

    override fun hashCode(): Int = effect.hashCode()

    override fun toString(): String = "RevokeRefreshTokenUseCaseParams(effect=$effect)"
}
