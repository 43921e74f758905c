package search

/** Marks a screen that the search bar may open over; it adds no members of its own. */
interface SearchScreen
