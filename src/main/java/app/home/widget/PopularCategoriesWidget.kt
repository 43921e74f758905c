package app.home.widget

/**
 * Equality compares categories element by element, not by list identity.
 */
data class PopularCategoriesWidget(
    override val id: String,
    override val order: Int,
    val title: String?,
    val categories: List<Category>,
) : BaseWidget() {
}
