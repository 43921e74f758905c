/*
 * Holds a list of collection products with the selected theme's index, and prints them through a
 * custom toString.
 */
package app.home.widgets

data class ThemesProductsCollectionUiModel(
        val products: List<UiCollectionProduct>,
        val selectedThemeIndex: Int
) {

    override fun toString(): String =
        "ThemesProductsColletionUiModel(products=$products, selectedThemeIndex=$selectedThemeIndex)"
}
