package binding2

/** View types of the saved-address selection list; the ordinal is the view type the adapter hands its holder factory. */
enum class AddressSelectionType { ADDRESS_ITEM, ADD_ADDRESS_ITEM }
