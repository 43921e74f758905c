package addressmodel

/**
 * What picking an address suggestion does, in the map search's order: SEARCH resolves the
 * suggestion's uri, SUBSTITUTE puts its search text into the query, FOLLOW_LINK opens its link.
 */
enum class SuggestActionType {
    SEARCH,
    SUBSTITUTE,
    FOLLOW_LINK,
}
