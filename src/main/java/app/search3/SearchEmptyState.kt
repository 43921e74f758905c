package app.search3

import android.os.Parcel
import android.os.Parcelable
import app.events2.Action2
import app.parcelable.ParcelableCreator

/** The assistant with nothing to show; also the product list's word that its list is empty. */
object SearchEmptyState : SearchViewState(), Action2 {

    override fun describeContents() = 0

    /**
     * The object has no fields, so the parcel holds just this one int.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<SearchEmptyState> = ParcelableCreator.create { source ->
        // One int is read and dropped before returning the singleton.
        source.readInt()
        SearchEmptyState
    }
}
