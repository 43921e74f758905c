package address.search

/** A one-off effect of the address search screen. */
abstract class SearchScreenEffect
