package connections

import android.os.Parcel
import android.os.Parcelable
import app.checkout.model.ModelCreator

data class ConnectionsArguments(val widgetId: String) : Parcelable {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ModelCreator(11) as Parcelable.Creator<ConnectionsArguments>
    }

    override fun describeContents() = 0

    /**
     * Only widgetId is written, so CREATOR must read back exactly one string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(widgetId)
    }
}
