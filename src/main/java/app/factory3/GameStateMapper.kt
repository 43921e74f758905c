package app.factory3

import app.game.GameStatus
import app.roulette2.GameState

class GameStateMapper {

    fun mapGameState(source: GameState): GameStatus {
        // There is no else branch, so adding a GameState value will not compile until it is mapped
        // here.
        return when (source) {
            GameState.ACTIVE -> GameStatus.ACTIVE
            GameState.NOTRY -> GameStatus.NOTRY
            GameState.OVERHEATED -> GameStatus.OVERHEATED
            GameState.BUYTRY -> GameStatus.BUYTRY
        }
    }
}
