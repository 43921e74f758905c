package ui.connections

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator

/** The connections widget as its screen shows it: the bar's [title] and the rows of its list ([items]). */
data class ConnectionsFragmentWidgetUiModel(val title: String?, val items: List<Any?>) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeList(items)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConnectionsFragmentWidgetUiModel> = ParcelableCreator.create { parcel ->
            @Suppress("DEPRECATION")
            ConnectionsFragmentWidgetUiModel(
                parcel.readString(),
                parcel.readArrayList(ConnectionsFragmentWidgetUiModel::class.java.classLoader).orEmpty(),
            )
        }
    }
}
