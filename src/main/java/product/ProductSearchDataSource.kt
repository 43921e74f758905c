package product

/** The search suggestions' network source (ProductSearchRepository over SearchSuggestApi). */
interface ProductSearchDataSource
