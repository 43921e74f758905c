package app.orders

/** The user's orders (history, details and the active-order flag); its one implementation is [OrderHistoryRepositoryImpl]. */
interface OrderHistoryRepository
