package app.catalog.events

/**
 * Filters were changed; the event carries the filter items in [filters].
 */
data class FiltersChanged(val filters: List<CatalogItem.FilterItem>) : SearchEvent()
