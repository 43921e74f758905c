/*
 * Represents one filter value that belongs to a category by its id, is serializable, and compares
 * by value across all four fields. Because every property is read-only, withSelected is the way to
 * change the selection state.
 */
package app.store.filter

import app.product.query.FilterValue
import java.io.Serializable

class StoreFilterValue(
    override val name: String,
    override val id: String,
    override val filterCategoryId: String,
    override val isSelected: Boolean,
) : FilterValue, Serializable {

    val filterCategoryValueId: String
        get() = filterCategoryId

    companion object {

        /**
         * Builds a new instance that differs only in selection; the passed value stays unchanged,
         * so callers must use the result.
         */
        fun withSelected(
            value: StoreFilterValue,
            selected: Boolean,
        ): StoreFilterValue = StoreFilterValue(
            value.name,
            value.id,
            value.filterCategoryId,
            selected
        )
    }

    /**
     * Compares name, id, selection and category id, so a selected copy and an unselected copy are
     * never equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoreFilterValue) return false
        return name == other.name &&
            id == other.id &&
            isSelected == other.isSelected &&
            filterCategoryId == other.filterCategoryId
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (if (isSelected) 1 else 0)
        result = 31 * result + filterCategoryId.hashCode()
        return result
    }

    override fun toString(): String =
        "StoreFilterValue(name=$name, id=$id, isSelected=$isSelected, filterCategoryId=$filterCategoryId)"
}
