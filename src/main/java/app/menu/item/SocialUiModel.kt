/*
 * Pairs a social link with its icon as a parcelable list item keyed by the link.
 */
package app.menu.item

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem

public data class SocialUiModel(
    val linkUrl: String,
    val iconUrl: String
) : DiffItem, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SocialUiModel> = object : Parcelable.Creator<SocialUiModel> {
            // Both strings are read in the order writeToParcel writes them, link first, then icon.
            override fun createFromParcel(parcel: Parcel): SocialUiModel {
                return SocialUiModel(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<SocialUiModel?> = arrayOfNulls(size)
        }
    }

    /**
     * Two items with the same linkUrl are the same row, so a different iconUrl shows up only as
     * changed contents.
     */
    override val diffKey: Any get() = linkUrl

    override fun getChangePayload(other: DiffItem): Any = other

    override fun areContentsTheSame(other: DiffItem): Boolean = this == other

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(linkUrl)
        parcel.writeString(iconUrl)
    }
}
