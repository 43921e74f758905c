/*
 * Base for parcelable list items whose contents match by equality; the change payload is the new
 * item.
 */
package app.order.ui

import android.os.Parcelable
import app.diff.DiffItem

abstract class BaseUiModel : Parcelable, DiffItem {
    final override fun areContentsTheSame(other: DiffItem): Boolean = this == other
    final override fun getChangePayload(other: DiffItem): Any = other
}
