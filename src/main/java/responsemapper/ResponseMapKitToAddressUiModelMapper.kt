package responsemapper

/**
 * The address search's response mapper, as the search controller holds it; a search answer becomes an address in
 * `addresssearch.SearchResponseListener`.
 */
class ResponseMapKitToAddressUiModelMapper
