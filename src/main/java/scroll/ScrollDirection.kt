package scroll

/** Which way a page was scrolled. */
enum class ScrollDirection { UP, DOWN }
