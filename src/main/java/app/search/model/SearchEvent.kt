package app.search.model

/** What the user does in the search bar: types, submits, or taps a suggestion. */
sealed class SearchEvent
