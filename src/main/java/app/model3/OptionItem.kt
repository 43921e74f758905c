package app.model3

import app.diff.DiffItem

/**
 * Base class for the delivery and service options.
 */
abstract class OptionItem : DiffItem {

    abstract fun getHeader(): String?

    abstract fun getId(): Int

    abstract fun isSelected(): Boolean

    /**
     * Sameness is full equality, so any changed field makes a different item, while getKey matches
     * items by id alone.
     */
    override fun isSameAs(newItem: DiffItem): Boolean {
        return this == newItem
    }

    override fun merge(newItem: DiffItem): DiffItem {
        // the new item replaces the old one
        return newItem
    }

    override fun getKey(): Any {
        return getId()
    }
}
