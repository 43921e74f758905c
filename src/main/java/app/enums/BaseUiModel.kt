/*
 * Base for parcelable list items: content sameness delegates to equals, and the change payload is
 * the other item.
 */
package app.enums

import android.os.Parcelable
import app.diff.DiffItem

abstract class BaseUiModel :
    DiffItem, Parcelable {
    override final fun areContentsTheSame(other: DiffItem): Boolean {
        return this==other
    }

    override fun getChangePayload(other: DiffItem): Any? {
        return other
    }
}
