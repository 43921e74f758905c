/*
 * Base for partnership list items that the diff logic compares by equality, with the newer item
 * itself as the change payload.
 */
package partnership.items

import android.os.Parcelable
import app.diff.DiffItem

abstract class PartnershipItem : CardTypeListItem, DiffItem, Parcelable {
    final override fun getChangePayload(other: DiffItem) = other
    final override fun areContentsTheSame(other: DiffItem) = this == other
}
