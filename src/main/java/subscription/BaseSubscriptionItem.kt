/*
 * Base for subscription list items that compares contents by equality and hands the whole new item
 * back as the change payload.
 */
package subscription

import android.os.Parcelable

import app.diff.DiffItem

abstract class BaseSubscriptionItem : DiffItem, Parcelable {
    override fun getChangePayload(newItem: DiffItem) = newItem
    override fun areContentsTheSame(newItem: DiffItem) = this == newItem
}
