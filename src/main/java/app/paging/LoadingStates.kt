package app.paging

/** This state with its items passed through [f] (a list's products made cards, say); a state without items stays. */
fun LoadingState.mapData(f: (List<Any?>) -> List<Any?>): LoadingState = when (this) {
    is Data -> Data(currentKey, f(data), payload)
    is PageLoading -> PageLoading(currentKey, f(data), payload)
    is PageError -> PageError(currentKey, f(data), payload, error)
    is Complete -> Complete(f(data), payload)
    is Refreshing -> Refreshing(f(data), payload)
    else -> this
}
