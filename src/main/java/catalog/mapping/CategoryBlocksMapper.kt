/*
 * Holds a category mapper and a promo collection mapper together.
 */
package catalog.mapping

class CategoryBlocksMapper(
    val categoryMapper: CategoryMapper,
    val promoCollectionMapper: PromoCollectionMapper
)
