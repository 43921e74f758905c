package productaction

/** Where a product was removed from: the swipe-up sheet or the top app cards. */
enum class ItemSource { Swipeup, TopAppCards }
