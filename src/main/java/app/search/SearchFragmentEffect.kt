package app.search

/** A one-off effect of the search screen: apply a query, show the adult-content warning or snackbar. */
sealed class SearchFragmentEffect : app.module.Effect
