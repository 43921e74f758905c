package addresses

/** View types of the address search list; the ordinal is the view type the adapter hands its holder factory. */
enum class AddressItemType { SAVED_ADDRESS_HINT, SAVED_ADDRESS_SEARCH }
