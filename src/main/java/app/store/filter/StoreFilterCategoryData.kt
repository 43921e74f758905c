/*
 * Holds a filter category's name, id and list of values as a serializable data class; filterValues
 * returns that same list.
 */
package app.store.filter

import app.product.query.DomainFilterCategory
import java.io.Serializable

data class StoreFilterCategoryData(
    override val name: String,
    override val id: String,
    override val values: List<StoreFilterValue>,
) : DomainFilterCategory, Serializable {

    val filterValues: List<StoreFilterValue>
        get() = values
}
