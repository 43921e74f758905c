package app.pipeline

/** Resolves a request to its outcome. */
interface OutcomeFactory {
    fun resolve(request: Request?): Outcome
}
