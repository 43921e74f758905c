/*
 * Pairs an optional header text with an optional tag. It is parcelled as a nullable string, then a
 * presence int, then the tag body when there is one.
 */
package app.stamp.ui

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator
import kotlinx.parcelize.parcelableCreator

data class HeaderUiModel(
    val headerText: String?,
    val tag: TagUiModel?,
) : AbstractValue() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HeaderUiModel> =
            ParcelableCreator.create { parcel ->
                HeaderUiModel(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcelableCreator<TagUiModel>().createFromParcel(parcel),
                )
            }
    }

    override val diffKey: Any = HeaderUiModel::class.java.simpleName

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.headerText)

        // A lone 0 tells CREATOR no tag follows. A 1 tells it to read a TagUiModel body next.
        if (this.tag == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.tag.writeToParcel(out, flags)
        }
    }
}
