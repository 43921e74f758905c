package searchapi

/** The search history's repository, as the search use cases hold it (SearchHistoryRepository). */
interface OrderRepository
