/*
 * Pairs a title with a granted flag and moves both through a Parcel, the title first as a string
 * and then the flag as an int.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

data class PermissionArguments(val title: String, val isGranted: Boolean) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        // 1 for granted and 0 otherwise; reading maps any nonzero value back to true.
        out.writeInt(if (isGranted) 1 else 0)
    }

    override fun toString() = "Permission(title=$title, isGranted=$isGranted)"

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<PermissionArguments> = object : Parcelable.Creator<PermissionArguments> {
            override fun createFromParcel(parcel: Parcel): PermissionArguments = run {
                PermissionArguments(
                    title = parcel.readString()!!,
                    isGranted = parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<PermissionArguments?> = arrayOfNulls(size)
        }
    }

}
