/*
 * Sealed parcelable base for product list rows, giving the differ a key built from title and ids.
 */
package app.product7

import app.diff.DiffItem
import app.util4.GeneralUtils

sealed class ProductListItem: DiffItem, android.os.Parcelable {

    abstract val title: String?

    abstract val productIds: List<String>

    /**
     * A null title counts as empty, so loading and data items with equal title and ids share one
     * key.
     */
    override val diffKey: Any
        get() = GeneralUtils.concatStrings(title.orEmpty(), productIds.joinToString())

    // The new item itself is used as the change payload
    override fun getChangePayload(other: DiffItem): Any {
        return other
    }

    override fun areContentsTheSame(other: DiffItem): Boolean {
        return this == other
    }
}
