package analytics.params2

/** How a search session's query was given: typed, or a fast filter's tag tapped. */
enum class SearchType {
    Text,
    FastFilter
}
