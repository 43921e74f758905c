/*
 * Sealed base whose diffing uses equals for contents and returns the other model as the change
 * payload.
 */
package app.uimodel

import app.diff.DiffItem
import android.os.Parcelable

sealed class UiModel : DiffItem, Parcelable {

    final override fun areContentsTheSame(other: DiffItem): Boolean = this == other

    final override fun getChangePayload(other: DiffItem): Any = other

}
