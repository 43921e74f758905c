package talnodex

/**
 * Holds a single CategoryLinkMapper for the popular categories widget.
 */
class PopularCategoriesTalnoDex(
    private val categoryMapper: CategoryLinkMapper

)
