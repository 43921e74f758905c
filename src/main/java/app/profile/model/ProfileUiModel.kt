/*
 * Profile list items compare contents by equals; a changed item's payload is the new item.
 */
package app.profile.model

import android.os.Parcelable
import app.diff.DiffItem

abstract class ProfileUiModel : DiffItem, Parcelable {
    final override fun getChangePayload(other: DiffItem): Any? = if (this == other) null else other
    final override fun areContentsTheSame(other: DiffItem) = this == other
}
