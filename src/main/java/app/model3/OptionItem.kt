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
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return this == newItem
    }

    override fun getChangePayload(newItem: DiffItem): DiffItem {
        // the new item replaces the old one
        return newItem
    }

    override val diffKey: Any get() {
        return getId()
    }
}
