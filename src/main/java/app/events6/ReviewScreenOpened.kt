package app.events6

import android.os.Parcel
import android.os.Parcelable

/** The product's reviews screen was opened: a singleton that parcels as one int. */
object ReviewScreenOpened : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int = 0

    @JvmField
    val CREATOR: Parcelable.Creator<ReviewScreenOpened> = object : Parcelable.Creator<ReviewScreenOpened> {
        override fun createFromParcel(source: Parcel): ReviewScreenOpened = run {
            // The int is read and dropped so the parcel position stays aligned. The singleton is
            // returned whatever its value.
            source.readInt()
            ReviewScreenOpened
        }

        override fun newArray(size: Int): Array<ReviewScreenOpened?> = arrayOfNulls(size)
    }
}
