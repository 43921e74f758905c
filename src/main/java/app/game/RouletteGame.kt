/*
 * Holds one roulette game's data as an immutable value: the attempt count, the game state, the
 * cursor colour, two roulette colours and the spin button. Equality, hash and text form cover all
 * six fields.
 */
package app.game

import app.content.Button2

class RouletteGame(
    val currentAttempts: Int,
    val gameState: RouletteGameState,
    val cursorColor: String,
    val firstRouletteColor: String,
    val secondRouletteColor: String,
    val spinButton: Button2
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RouletteGame) return false
        if (currentAttempts != other.currentAttempts) return false
        // gameState and spinButton use their own equals, so whether two games match depends on
        // those types' equality.
        if (gameState != other.gameState) return false
        if (cursorColor != other.cursorColor) return false
        if (firstRouletteColor != other.firstRouletteColor) return false
        if (secondRouletteColor != other.secondRouletteColor) return false
        if (spinButton != other.spinButton) return false
        return true
    }

    override fun hashCode(): Int {
        // An Int hashes to itself, so currentAttempts = 3 starts the result at 3 before the five
        // other fields fold in by 31 each.
        var result = currentAttempts.hashCode()
        result = 31 * result + gameState.hashCode()
        result = 31 * result + cursorColor.hashCode()
        result = 31 * result + firstRouletteColor.hashCode()
        result = 31 * result + secondRouletteColor.hashCode()
        result = 31 * result + spinButton.hashCode()
        return result
    }

    override fun toString(): String {
        return "RouletteGame(currentAttempts=$currentAttempts, gameState=$gameState, cursorColor=$cursorColor, firstRouletteColor=$firstRouletteColor, secondRouletteColor=$secondRouletteColor, spinButton=$spinButton)"
    }
}
