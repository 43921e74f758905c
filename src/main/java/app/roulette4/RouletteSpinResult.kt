/*
 * Receives a roulette spin response through Gson: an optional error with header and text, the
 * prize and the game state. equals, hashCode and toString compare and print the parsed fields.
 */
package app.roulette4

import app.roulette2.GameState
import app.roulette2.RoulettePrizeInfoNetworkData
import com.google.gson.annotations.SerializedName

class RouletteSpinResult {

    /**
     * Stays null when the response has no "error" key, because the no-argument constructor sets
     * this default.
     */
    @SerializedName("error") private var error: RouletteError? = null
    /**
     * equals, hashCode and toString read prize and gameState, so they throw
     * UninitializedPropertyAccessException if either was missing or null in the JSON.
     */
    @SerializedName("prize") lateinit var prize: RoulettePrizeInfoNetworkData
    @SerializedName("state") lateinit var gameState: GameState

    class RouletteError {
        /**
         * Both fields must be set before equals, hashCode or toString of the error runs, for the
         * same lateinit reason.
         */
        @SerializedName("header") private lateinit var header: String
        @SerializedName("text") private lateinit var text: String

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RouletteError) return false
            if (header != other.header) return false
            if (text != other.text) return false
            return true
        }

        override fun hashCode(): Int {
            var result = header.hashCode()
            result = 31 * result + text.hashCode()
            return result
        }

        override fun toString(): String {
            return "Error(" +
                    "header=$header, " +
                    "text=$text" +
                    ")"
        }

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RouletteSpinResult) return false
        if (error != other.error) return false
        if (prize != other.prize) return false
        if (gameState !== other.gameState) return false
        return true
    }

    override fun hashCode(): Int {
        // A null error contributes 0 to the hash.
        var result = error?.hashCode() ?: 0
        result = 31 * result + prize.hashCode()
        result = 31 * result + gameState.hashCode()
        return result
    }

    override fun toString(): String {
        return "RouletteSpinResultNetworkData(" +
                "error=$error, " +
                "prize=$prize, " +
                "gameState=$gameState" +
                ")"
    }

}
