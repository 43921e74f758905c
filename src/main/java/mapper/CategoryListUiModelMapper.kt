package mapper

import app.category2.ExpandCategoriesClicked
import app.category2.TileListData
import app.category2.UiEvent
import app.navigation5.NavigationBarUiModel
import category.promo.CategoryBlocks
import tile2.TileItemUiModel

/**
 * The category list's content: a tile for each top category of the loaded tree (a full-span
 * category takes the whole row), in the server's order. Collapsed, the list keeps the tree's
 * number of rows when it names one; expanded, it shows them all.
 */
class CategoryListUiModelMapper(private val title: String, private val textColor: Int) {

    fun map(result: Result<CategoryBlocks>, expand: ExpandCategoriesClicked): UiEvent {
        val root = result.getOrThrow().categoryHierarchyData
        val categories = root?.subcategories.orEmpty().filterNotNull()
        val rows = root?.numberOfCategoryRows
        val shown = if (expand.isExpanded || rows == null) categories else categories.take(rows)
        val tiles = shown.map { category ->
            TileItemUiModel(
                id = category.id,
                name = category.name,
                textColor = textColor,
                backgroundImagePrimaryUrl = category.imageUrl,
                deepLink = category.deepLink,
                flexBasisPercent = if (category.isFullSpan) FULL_ROW else HALF_ROW,
                cornerRadius = 0,
                textMargin = 0,
                padding = 0,
                condition = category.condition,
                path = category.path,
            )
        }
        return TileListData(null, NavigationBarUiModel(title = title), tiles)
    }

    private companion object {
        const val FULL_ROW = 1f
        const val HALF_ROW = 0.5f
    }
}
