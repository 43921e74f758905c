package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable singleton spacer with no data, keyed by its class name.
 */
object SpacerItem : ParcelableItem() {

    @Suppress("unused")
    @JvmField val CREATOR: Parcelable.Creator<SpacerItem> = object : Parcelable.Creator<SpacerItem> {
        override fun createFromParcel(parcel: Parcel): SpacerItem = run {
            // Consumes the placeholder int written below so the parcel position stays aligned, and
            // then returns the singleton.
            parcel.readInt()
            SpacerItem
        }

        override fun newArray(size: Int): Array<SpacerItem?> = arrayOfNulls(size)
    }

    override val diffKey: Any
        get() = SpacerItem::class.qualifiedName ?: ""

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes a placeholder int so that createFromParcel has a value to read back.
        dest.writeInt(1)
    }
}
