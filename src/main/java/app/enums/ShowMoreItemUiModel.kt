/*
 * Holds the expanded flag of a show-more row as a diffable, parcelable list item.
 */
package app.enums

import android.os.Parcel
import android.os.Parcelable

class ShowMoreItemUiModel(
    val isExpanded: Boolean,
) : BaseUiModel(),
    Parcelable {
    /**
     * Every instance shares the class-name key, so toggling isExpanded is seen as a content change
     * of the same row, not as a new row.
     */
    override val diffKey: Any get() {
        return ShowMoreItemUiModel::class.java.name
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this===other) { return true
    }
        if (other!is ShowMoreItemUiModel) { return false
    }
        if (isExpanded!=other.isExpanded) { return false
    }
        return true
    }

    override fun hashCode(): Int {
        return if (isExpanded) 1 else 0
    }

    override fun toString(): String {
        return "ShowMoreItemUiModel(isExpanded="+ isExpanded +")"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Stored as int 1 for true and 0 for false; the reader treats any nonzero value as true,
        // and hashCode uses the same 1 or 0.
        out.writeInt(if (isExpanded) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShowMoreItemUiModel> = object : Parcelable.Creator<ShowMoreItemUiModel> {
            override fun createFromParcel(source: Parcel): ShowMoreItemUiModel {
    val isCollapsed = source.readInt() != 0
    return ShowMoreItemUiModel(isCollapsed)
            }

            override fun newArray(size: Int): Array<ShowMoreItemUiModel?> = arrayOfNulls(size)
        }

    }
}
