package app.search.usecase

import searchapi.OrderRepository

/** The search history, for the search assistant. */
class GetSearchHistoryUseCase(val repository: OrderRepository)
