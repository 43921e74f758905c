/*
 * Holds a GameStateMapper as a public property and has no logic.
 */
package app.factory3

class GameStateHolder(val gameStateMapper: GameStateMapper)
