/*
 * Singleton list item with no data: parceling writes one marker int, and unparceling consumes it
 * and returns the same object.
 */
package app.order.ui

import android.os.Parcel
import android.os.Parcelable

object PlaceholderItem : BaseUiModel() {
    /**
     * The simple class name is a constant key for the single instance.
     */
    override val diffKey: Any get() = PlaceholderItem::class.java.simpleName

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int = 0

    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR: Parcelable.Creator<PlaceholderItem> = object : Parcelable.Creator<PlaceholderItem> {
        override fun createFromParcel(`in`: Parcel): PlaceholderItem = run {
            // Consumes the marker so the parcel position stays aligned with what was written.
            `in`.readInt()
            PlaceholderItem
        }

        override fun newArray(size: Int): Array<PlaceholderItem?> = arrayOfNulls(size)
    }
}
