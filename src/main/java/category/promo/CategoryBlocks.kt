/*
 * Pairs an optional category tree with an optional list of promo blocks, compared and hashed by
 * value over both.
 */
package category.promo

class CategoryBlocks(val categoryHierarchyData: Category?, val promoCollectionBlocks: List<PromoCollectionBlock?>?) {
    override fun equals(`object`: Any?): Boolean { val conforms = if (this === `object`) true else `object` is CategoryBlocks && (categoryHierarchyData == `object`.categoryHierarchyData) && (promoCollectionBlocks == `object`.promoCollectionBlocks); return conforms }
    /**
     * The result is the category hash times 31 plus the block list hash, with null counting as 0,
     * so two null fields give 0.
     */
    override fun hashCode(): Int { val result = (if (categoryHierarchyData != null) categoryHierarchyData.hashCode() else 0) * 31; return result + (promoCollectionBlocks?.hashCode() ?: 0) }
    override fun toString(): String { return "CategoryBlocks(categoryHierarchyData=$categoryHierarchyData, promoCollectionBlocks=$promoCollectionBlocks)" }
}
