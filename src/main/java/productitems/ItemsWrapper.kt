package productitems

/** How a product list is shown in its host: on its own ([ItemsWrapper]) or nested in a host's scrolling content. */
open class ItemsWrapper

/** The list sits inside a host's scrolling content. */
class NestedItemsWrapper : ItemsWrapper()
