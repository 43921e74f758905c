package address.search

/** What the address search screen sends its view model. */
abstract class SearchScreenAction
