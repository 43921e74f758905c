/*
 * Holds the filter category on screen and whether the apply button shows, and writes both to a
 * Parcel by hand so the state can be saved and restored.
 */
package app.filter.mvi

import android.os.Parcel
import android.os.Parcelable
import app.filter.ui.FilterCategoryUiModel
import app.parcelable.ParcelableCreator
import kotlinx.parcelize.parcelableCreator

data class FilterScreenState(
    val filterCategory: FilterCategoryUiModel,
    val isApplyButtonVisible: Boolean
) : FilterState(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            filterCategory.writeToParcel(this, flags)
            // The Boolean is written as 1 or 0, and CREATOR reads the category and then this int
            // in the same order, so both sides must change together.
            writeInt(if (isApplyButtonVisible) 1 else 0)
        }
    }

    override fun toString(): String =
        "Data(filterCategory=$filterCategory, isApplyButtonVisible=$isApplyButtonVisible)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterScreenState> = ParcelableCreator.create { parcel ->
            FilterScreenState(parcelableCreator<FilterCategoryUiModel>().createFromParcel(parcel), parcel.readInt() == 1)
        }
    }
}
