package orderhistory.adapter

/** The order history's row kinds; a row's view type is its kind's ordinal. */
enum class OrderType { ONLINE, OFFLINE, HEADER, UNKNOWN }
