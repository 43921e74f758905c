package app.searchlocation

/** An action of the location search (text typed, result picked). */
sealed class SearchAction
