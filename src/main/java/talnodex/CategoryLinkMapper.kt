/*
 * Turns one category from the feed's network data into a popular-categories item, passing its link
 * through the button mapper and its optimized image, when present, through the image mapper.
 */
package talnodex

import app.feed.model.HomeFeedWidgetCategoryNetworkData
import app.home.widgets.PopularCategoriesItemUiModel
import app.mapper4.ButtonMapper
import images.OptimizedImageMapper

/**
 * map keeps no state, so one instance can serve every category.
 */
class CategoryLinkMapper(
    private val linkMapper: ButtonMapper,
    private val optimizedImageMapper: OptimizedImageMapper
) {
    /** One popular category: its name, its picture and the link its tap follows. */
    fun map(category: HomeFeedWidgetCategoryNetworkData): PopularCategoriesItemUiModel = PopularCategoriesItemUiModel(
        category.id,
        category.text,
        category.imageUrl,
        category.optimizedImage?.let(optimizedImageMapper::toOptimizedImage),
        linkMapper.toButton(category.link),
    )
}
