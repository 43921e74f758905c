/*
 * Pairs a tap's text with a related search string; both are non-null.
 */
package search

data class SearchTap(
    val text: String,
    val relatedSearch: String
)
