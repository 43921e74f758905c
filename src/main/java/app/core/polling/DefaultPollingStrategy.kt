package app.core.polling

/** How often and how long a request is repeated while its answer is not final: [attempts] more tries, [delaySeconds] apart. */
object DefaultPollingStrategy {
    const val attempts = 10
    const val delaySeconds = 3L
}
