package analytics.params2

/** How a search session's query was given: typed, a fast filter's tag, a history entry or a suggestion tapped. */
enum class SearchType {
    Text,
    FastFilter,
    History,
    Popular
}
