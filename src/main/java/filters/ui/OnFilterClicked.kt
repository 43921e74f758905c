/*
 * A tap on one filter value, with ids and names for selection and analytics.
 */
package filters.ui

data class OnFilterClicked(
    val filterName: String,
    val filterId: String,
    val filterCategoryId: String,
    val filterCategoryName: String,
) : FilterAction()
