package app.navigation4

// The screens' own names for the delivery and pickup analytics options; CardState maps each to the
// option that the event sends.

/** How the addresses are shown when one is picked. */
enum class AddressDisplayMode { LIST, MAP }

/** A picked address's state. */
enum class AddressState { ADDRESS_NOT_IN_LIST }

/** Where an address was confirmed from. */
enum class MapOptionType { SAVED, MAP }

/** A warning shown with the chosen time slot. */
enum class CartWarningType { PRODUCTS_NOT_AVAILABLE, HIGH_DEMAND }

/** Where the delivery map was opened from. */
enum class NavOptionType { NAVBAR, SERVICES_BANNER, PICKUP_MAP, DELIVERY_SNACKBAR, DELIVERY_ADDRESSES, CART }

/** Where the delivery info was opened from. */
enum class DeliveryOptionType { NAVBAR, SERVICES_BANNER, DELIVERY_ADDRESSES, DELIVERY_SNACKBAR, CART }

/** Where the address info was opened from. */
enum class AddressInfoOptionType { DELIVERY_SNACKBAR, NAVBAR, SERVICES_BANNER, DELIVERY_INFO, DELIVERY_MAP, PICKUP_MAP, CART }
