/*
 * Parcelable wrapper for a single widget id, written to and read from a parcel as one string.
 */
package connections

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator

data class ConnectionsArguments(val widgetId: String) : Parcelable {
    /**
     * The CREATOR reads the id with !!, so a parcel holding a null string throws.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConnectionsArguments> = ParcelableCreator.create { parcel ->
            ConnectionsArguments(parcel.readString()!!)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(widgetId)
    }
}
