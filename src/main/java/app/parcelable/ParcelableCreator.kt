package app.parcelable

import android.os.Parcel
import android.os.Parcelable

/** The screens' argument models' parcel creators (the merged kinds stand in [ParcelableKindCreator]). */
class ParcelableCreator {
    companion object {
        /** A creator that reads its model with [read]: the shape the screens' argument models use. */
        inline fun <reified T> create(crossinline read: (Parcel) -> T): Parcelable.Creator<T> =
            object : Parcelable.Creator<T> {
                override fun createFromParcel(parcel: Parcel): T = read(parcel)

                override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
            }
    }
}
