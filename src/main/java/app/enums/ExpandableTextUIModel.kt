/*
 * Holds a text and whether it is shown expanded, parcelled as the string followed by a 0/1 int.
 */
package app.enums

import android.os.Parcel
import android.os.Parcelable

/**
 * expanded is a var and takes part in equals and hashCode, so flipping it changes both the
 * instance's equality and its hash.
 */
data class ExpandableTextUIModel(
	val text: String,
	var expanded: Boolean
) : Parcelable {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ExpandableTextUIModel) return false

		if (text != other.text) return false
		if (expanded != other.expanded) return false

		return true
	}

	override fun hashCode(): Int {
		var result = text.hashCode()
		result = 31 * result + (if (expanded) 1 else 0)
		return result
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ExpandableTextUIModel> = object : Parcelable.Creator<ExpandableTextUIModel> {
            override fun createFromParcel(source: Parcel): ExpandableTextUIModel {
    // The !! holds for data from writeToParcel, which always writes the non-null text field.
    val text = source.readString()!!
    val isExpanded = source.readInt() != 0
    return ExpandableTextUIModel(text, isExpanded)
            }

            override fun newArray(size: Int): Array<ExpandableTextUIModel?> = arrayOfNulls(size)
        }
	}

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		writeString(text)
		writeInt(if (expanded) 1 else 0)
	}
}
