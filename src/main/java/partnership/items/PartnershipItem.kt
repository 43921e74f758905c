package partnership.items

import android.os.Parcelable
import app.diff.DiffItem

abstract class PartnershipItem : DiffItem, Parcelable {
    /**
     * A newer item replaces the old one outright, and two items match only when they are equal.
     */
    final override fun merge(other: DiffItem) = other
    final override fun matches(other: DiffItem) = this == other
}
