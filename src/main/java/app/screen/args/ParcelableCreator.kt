package app.screen.args

import android.os.Parcel
import android.os.Parcelable

/**
 * The screens' arguments build their CREATOR from a reading function (`ParcelableCreator.create`);
 * the merged `app.parcelable.ParcelableCreator` they imported it from is the indexed creator of other models.
 */
internal object ParcelableCreator {
    inline fun <reified T> create(crossinline read: (Parcel) -> T): Parcelable.Creator<T> =
        object : Parcelable.Creator<T> {
            override fun createFromParcel(source: Parcel): T = read(source)
            override fun newArray(size: Int): Array<T?> = arrayOfNulls<T>(size)
        }
}
