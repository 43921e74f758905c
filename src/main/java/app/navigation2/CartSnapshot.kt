package app.navigation2

/** The router's state: whether a nav host is attached. */
enum class CartSnapshot { DESTROYED, PAUSED, RESUMED }
