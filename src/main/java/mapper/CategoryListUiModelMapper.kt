package mapper

import app.category2.ExpandCategoriesClicked
import app.category2.TileListData
import app.category2.UiEvent
import app.navigation5.NavigationBarUiModel
import category.promo.CategoryBlocks
import dorvira.ExpandModel
import tile2.TileItemUiModel
import kotlin.math.ceil

/**
 * The category list's content: a tile for each top category of the loaded tree (a full-span
 * category takes the whole row), in the server's order. Collapsed, the list keeps the tree's
 * number of rows when it names one; expanded, it shows them all. When the rows hide some, an
 * expand row (collapse once expanded) ends the list.
 */
class CategoryListUiModelMapper(private val title: String, private val textColor: Int) {

    fun map(result: Result<CategoryBlocks>, expand: ExpandCategoriesClicked): UiEvent {
        val root = result.getOrThrow().categoryHierarchyData
        val categories = root?.subcategories.orEmpty().filterNotNull()
        val rows = root?.numberOfCategoryRows
        // The categories whose tiles fill the rows (a full-span tile takes a row, two others share one).
        var filled = 0f
        val fitting = if (rows == null) categories else categories.takeWhile { filled = if (it.isFullSpan) ceil(filled) + FULL_ROW else filled + HALF_ROW; filled <= rows }
        val shown = if (expand.isExpanded) categories else fitting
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
        val expandRow = if (fitting.size < categories.size) listOf(ExpandModel(expand.isExpanded)) else emptyList()
        return TileListData(null, NavigationBarUiModel(title = title), tiles + expandRow)
    }

    private companion object {
        const val FULL_ROW = 1f
        const val HALF_ROW = 0.5f
    }
}
