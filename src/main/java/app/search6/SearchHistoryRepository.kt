/*
 * Holds a SearchHistoryStore as a public property and declares the OrderRepository type.
 */
package app.search6

import app.searchhistory.SearchHistoryStore
import searchapi.OrderRepository

class SearchHistoryRepository(
    val storage: SearchHistoryStore
    ) : OrderRepository {

}
