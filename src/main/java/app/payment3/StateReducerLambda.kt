package app.payment3

class StateReducerLambda(val mode: Int) : suspend (BnplParameter, BnplParameter) -> BnplParameter {

    // Keeps the first of the two states.
    override suspend fun invoke(state: BnplParameter, other: BnplParameter): BnplParameter {
        return state
    }
}
