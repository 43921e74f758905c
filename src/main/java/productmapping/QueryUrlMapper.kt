package productmapping

/** The product query's address mapper that `ProductQueryMapper` holds; nothing of it is called yet. */
class QueryUrlMapper
