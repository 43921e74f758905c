package app.search3

import android.os.Parcel
import android.os.Parcelable
import app.category.ui.ParcelableCreator

object SearchEmptyState : SearchViewState() {

    override fun describeContents() = 0

    /**
     * The object has no fields, so the parcel holds just this one int.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<SearchEmptyState> = ParcelableCreator(13)
}
