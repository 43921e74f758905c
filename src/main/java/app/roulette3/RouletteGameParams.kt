/*
 * Pairs a subscribed state with an optional BaseAction and gives the pair value equality, hashing
 * and a text form over both fields.
 */
package app.roulette3

import app.game.SubscribedState

class RouletteGameParams(val details: SubscribedState, val paramState: app.game.state.BaseAction?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is RouletteGameParams) return false

        if (details != other.details) return false
        return paramState == other.paramState
    }

    override fun hashCode(): Int {
        var result = details.hashCode()
        // paramState may be null; Kotlin's hashCode on a nullable value then yields 0.
        result = 31 * result + paramState.hashCode()
        return result
    }

    override fun toString(): String {
        // The text form labels paramState as state.
        return "RouletteGameMapperParams(details=$details, state=$paramState)"
    }
}
