package app.search.usecase

import searchapi.OrderRepository

/** Removes one query from the search history; the assistant's view model removes it from its repository's storage. */
class ClearSearchHistoryValueUseCase(val repository: OrderRepository)
