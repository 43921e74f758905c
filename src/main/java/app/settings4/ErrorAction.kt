/*
 * Error state holding an optional message. It parcels only that string, and CREATOR rebuilds it by
 * reading one string back, so the write and the read must keep the same single field.
 */
package app.settings4

import android.os.Parcel
import android.os.Parcelable

data class ErrorAction(val message: String?) : BaseOptions() {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Error(message=$message)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ErrorAction> {
            override fun createFromParcel(source: Parcel): ErrorAction = ErrorAction(source.readString())

            override fun newArray(size: Int): Array<ErrorAction?> = arrayOfNulls(size)
        }
    }
}
