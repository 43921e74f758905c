/*
 * Sealed list item base: contents compare by equals, and the change payload is the other item.
 */
package address.ui

import android.os.Parcelable
import app.diff.DiffItem

sealed class AddressUiModel : DiffItem, Parcelable {
    final override fun getChangePayload(other: DiffItem): Any = other
    final override fun areContentsTheSame(other: DiffItem): Boolean = this == other
}
