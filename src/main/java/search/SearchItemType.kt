package search

/** The view types of the location search's result list. */
enum class SearchItemType {
    SEARCH_ITEM_STORE_ADDRESS,
}
