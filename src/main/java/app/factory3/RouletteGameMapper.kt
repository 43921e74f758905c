/*
 * Bundles a GameStateMapper and a ButtonMapper as public properties and has no logic of its own.
 */
package app.factory3

import app.mapper4.ButtonMapper

class RouletteGameMapper(
    val gameStateMapper: GameStateMapper,
    val buttonMapper: ButtonMapper,
)
