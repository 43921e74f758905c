/*
 * AboutAppState that carries the about-screen UI model and can be parcelled. Writing is left
 * entirely to the UI model, and CREATOR rebuilds it from one int and two strings; a null string
 * read back throws NullPointerException.
 */
package about

import android.os.Parcel
import android.os.Parcelable
import app.about.AboutAppUiModel
import app.parcelable.ParcelableCreator

data class Data(val uiModel: AboutAppUiModel) : AboutAppState() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        uiModel.writeToParcel(out, flags)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Data> =
                ParcelableCreator.create { parcel ->
                    // The UI model's fields are read inline, in the order its writeToParcel writes them.
                    Data(AboutAppUiModel(parcel.readInt(), parcel.readString()!!, parcel.readString()!!))
                }
    }
}
