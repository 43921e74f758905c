/*
 * Gives every UI model diff contents by equality, with the whole newer item as the change payload.
 */
package ui.model

import android.os.Parcelable
import app.diff.DiffItem

abstract class BaseUiModel: DiffItem, Parcelable {

    final override fun getChangePayload(other: DiffItem): Any = other

    final override fun areContentsTheSame(other: DiffItem) = this == other
}
