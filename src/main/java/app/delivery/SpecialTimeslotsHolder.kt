package app.delivery

/**
 * Only holds the fetcher, with no logic declared here.
 */
class GartaBexHolder (
        val getGartaBexUseCase: GartaBexFetcher
)
