/*
 * Translates each network GameState into the RouletteGameState of the same name, one to one.
 */
package app.factory3

import app.game.RouletteGameState
import app.roulette2.GameState

class GameStateMapper {

    fun mapGameState(source: GameState): RouletteGameState {
        // There is no else branch, so a new GameState constant stops compilation until it gets a
        // case here.
        return when (source) {
            GameState.ACTIVE -> RouletteGameState.ACTIVE
            GameState.NOTRY -> RouletteGameState.NOTRY
            GameState.OVERHEATED -> RouletteGameState.OVERHEATED
            GameState.BUYTRY -> RouletteGameState.BUYTRY
        }
    }
}
