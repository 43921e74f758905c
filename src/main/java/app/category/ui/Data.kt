/*
 * A parcelable category view state that holds the toolbar settings, the subcategory chips, the
 * list config and the category's level and id. withThemeColor returns a copy that differs only in
 * themeColor.
 */
package app.category.ui

import analytics.params2.ScreenName
import androidx.annotation.ColorInt
import chipgroup.ChipUiModel
import product.list.config.ProductListConfigUiModel
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import app.search.model.CategoryChipUiModel as CategoryChip

@Parcelize
data class Data(
    override val themeColor: Int,
    val title: String,
    val isToolbarExpandable: Boolean,
    val isToolbarVisible: Boolean,
    val subcategories: List<CategoryChip>,
    val subcategoryChips: List<ChipUiModel>,
    val configUiModel: ProductListConfigUiModel,
    val categoryLevel: Int,
    val categoryId: String,
) : CartViewState() {
    override fun withThemeColor(@ColorInt color: Int): CartViewState {
        return copy(themeColor = color)
    }

    /**
     * This value is not written to the parcel. It is computed again from categoryLevel whenever an
     * instance is created: levels 0 and 1 give CATEGORY_1, and 2 or more gives CATEGORY_2.
     */
    @IgnoredOnParcel
    val level = if (categoryLevel < 2) ScreenName.CATEGORY_1 else ScreenName.CATEGORY_2
}
