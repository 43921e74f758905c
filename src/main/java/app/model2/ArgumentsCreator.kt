package app.model2

import android.os.Parcel
import android.os.Parcelable

/** The parcel creator of this package's argument models: reads each model with its own [read]. */
class ArgumentsCreator(private val read: (Parcel) -> Any?) : Parcelable.Creator<Any?> {
    override fun createFromParcel(parcel: Parcel): Any? = read(parcel)

    override fun newArray(size: Int): Array<Any?> = arrayOfNulls(size)
}
