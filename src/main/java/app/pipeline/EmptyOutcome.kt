package app.pipeline

/** The outcome that holds nothing. */
class EmptyOutcome private constructor() : Outcome {
    companion object {
        @JvmField val INSTANCE = EmptyOutcome()
    }
}
