package app.search.usecase

import searchapi.OrderRepository

/** Clears the search history; the assistant's view model clears its repository's storage. */
class ClearSearchHistoryUseCase(val repository: OrderRepository)
