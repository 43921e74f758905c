package app.filter.ui

/**
 * Carries a whole list of filter categories as one message.
 */
data class OnFilterChanged(val filters: List<FilterCategoryUiModel>)
