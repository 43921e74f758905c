package app.search.usecase

import searchapi.SearchAssistantProvider

/** The assistant's suggestions, taps and recommended products for a query. */
class GetSearchAssistantInfoUseCase(val repository: SearchAssistantProvider)
