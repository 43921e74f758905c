/*
 * Groups promos under a title and description, with an optional flag for placing the group above
 * the category grid.
 */
package category.promo

class PromoCollectionBlock(placeAboveCategoryGrid: Boolean?, val title: String, val description: String, promoCollections: ArrayList<Promo?>) {
    val placeAboveCategoryGrid: Boolean? = placeAboveCategoryGrid
    /**
     * The ArrayList passed in is kept as this same instance, typed as a read-only List, so changes
     * made through the caller's reference show here.
     */
    val promoCollections: List<Promo?> = promoCollections
    override fun equals(`object`: Any?): Boolean { val conforms = if (this === `object`) true else `object` is PromoCollectionBlock && (title == `object`.title) && (description == `object`.description) && (placeAboveCategoryGrid == `object`.placeAboveCategoryGrid) && (promoCollections == `object`.promoCollections); return conforms }
    override fun hashCode(): Int { var result = title.hashCode(); result = result * 31 + description.hashCode(); result = result * 31 + (placeAboveCategoryGrid?.hashCode() ?: 0); return result * 31 + promoCollections.hashCode() }
    override fun toString(): String { return "PromoCollectionBlock(title=$title, description=$description, placeAboveCategoryGrid=$placeAboveCategoryGrid, promoCollections=$promoCollections)" }
}
