/*
 * Banner UI state that can be passed through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order: stack element, offset flag
 * and value, highlight flag, serialized validity range, expanded flag.
 */
package ui.model3

import android.os.Parcel
import android.os.Parcelable

import app.content.Validity

import app.stack.model.StackElementUiModel

data class PreorderBannerUiModel(
    val stackElementView: StackElementUiModel,
    val countOfDayOffsetFromToday: Int?,
    val isHighlightedDates: Boolean,
    val rangeHighlightedDates: Validity?,
    val isExpanded: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(stackElementView, flags)
        // A leading flag tells a missing offset apart from a stored one
        if (countOfDayOffsetFromToday == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(countOfDayOffsetFromToday)
        }
        // Booleans are written as 1 or 0, and the reader treats any non-zero value as true.
        out.writeInt(if (isHighlightedDates) 1 else 0)
        out.writeSerializable(rangeHighlightedDates)
        out.writeInt(if (isExpanded) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PreorderBannerUiModel> {
            override fun createFromParcel(parcelIn: Parcel): PreorderBannerUiModel = PreorderBannerUiModel(
                stackElementView = parcelIn.readParcelable(StackElementUiModel::class.java.classLoader)!!,
                countOfDayOffsetFromToday = if (parcelIn.readInt() == 0) null else parcelIn.readInt(),
                isHighlightedDates = parcelIn.readInt() != 0,
                rangeHighlightedDates = parcelIn.readSerializable() as Validity?,
                isExpanded = parcelIn.readInt() != 0
            )

            override fun newArray(size: Int): Array<PreorderBannerUiModel?> = arrayOfNulls(size)
        }
    }
}
