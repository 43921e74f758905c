/*
 * Models one category node, possibly with nested subcategories, as a serializable value object.
 * The constructor takes raw values and stores several of them under other property names.
 * Equality, hashing and text all work over the same twelve properties.
 */
package category.promo

import java.io.Serializable

class Category(val name: String, urlApi: String?, val id: String, subCategories: List<Category?>?, val selected: Boolean = false, alcohol: Boolean? = null, newIcon: String? = null, bigNew: Boolean = false, level: Int, val condition: String? = null, val deepLink: String? = null, numberOfRowsCategories: Int? = null) : Serializable {
    // The mappers name the constructor's values as the network does; the screens read them under these names.
    val path: String? = urlApi
    /**
     * Each element may be null and the list itself may be null. Equality over the list compares
     * element by element in order, so two trees are equal only when every nested Category is
     * equal.
     */
    val subcategories: List<Category?>? = subCategories
    val isAlcohol: Boolean? = alcohol
    val imageUrl: String? = newIcon
    val isFullSpan: Boolean = bigNew
    val categoryLevel: Int = level
    val numberOfCategoryRows: Int? = numberOfRowsCategories

    /**
     * Two instances built separately from equal values compare equal, because every property is
     * checked rather than identity.
     */
    override fun equals(`object`: Any?): Boolean { val conforms = if (this === `object`) true else `object` is Category && (name == `object`.name) && (path == `object`.path) && (id == `object`.id) && (subcategories == `object`.subcategories) && (selected == `object`.selected) && (isAlcohol == `object`.isAlcohol) && (imageUrl == `object`.imageUrl) && (isFullSpan == `object`.isFullSpan) && (categoryLevel == `object`.categoryLevel) && (condition == `object`.condition) && (deepLink == `object`.deepLink) && (numberOfCategoryRows == `object`.numberOfCategoryRows); return conforms }
    /**
     * Combines the properties in declaration order with the factor 31, where null and false add 0
     * and true adds 1. So a property set to null and one left at its null default hash alike.
     */
    override fun hashCode(): Int { var result = name.hashCode(); result = result * 31 + (if (path != null) path.hashCode() else 0); result = result * 31 + id.hashCode(); result = result * 31 + (if (subcategories != null) subcategories.hashCode() else 0); result = result * 31 + (if (selected) 1 else 0); result = result * 31 + (if (isAlcohol != null) isAlcohol.hashCode() else 0); result = result * 31 + (if (imageUrl != null) imageUrl.hashCode() else 0); result = result * 31 + (if (isFullSpan) 1 else 0); result = result * 31 + categoryLevel; result = result * 31 + (if (condition != null) condition.hashCode() else 0); result = result * 31 + (if (deepLink != null) deepLink.hashCode() else 0); return result * 31 + (if (numberOfCategoryRows != null) numberOfCategoryRows.hashCode() else 0) }
    override fun toString(): String { return "Category(name=$name, path=$path, id=$id, subcategories=$subcategories, selected=$selected, isAlcohol=$isAlcohol, imageUrl=$imageUrl, isFullSpan=$isFullSpan, categoryLevel=$categoryLevel, condition=$condition, deepLink=$deepLink, numberOfCategoryRows=$numberOfCategoryRows)" }
}
