package address.search

import android.os.Parcel
import android.os.Parcelable

/**
 * What the address search screen shows: nothing typed yet ([SearchIdle]), a search under way
 * ([SearchLoading]), the rows found ([SearchAddressList]), none found ([SearchEmpty]) or a failure
 * ([SearchFailed]). The merged UiModelCreator's kinds 18-22 read them back; each now reads its own parcel.
 */
sealed class SearchScreenState : Parcelable {
    override fun describeContents() = 0
}

/** A search is running: the list shows its skeleton. One int is written, as for the other single states. */
object SearchLoading : SearchScreenState() {
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(1)

    @JvmField
    val CREATOR: Parcelable.Creator<SearchLoading> = SingleStateCreator(SearchLoading)
}

/** The search found nothing. */
object SearchEmpty : SearchScreenState() {
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(1)

    @JvmField
    val CREATOR: Parcelable.Creator<SearchEmpty> = SingleStateCreator(SearchEmpty)
}

/** Nothing to search yet (no query, and no saved addresses to offer). */
object SearchIdle : SearchScreenState() {
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(1)

    @JvmField
    val CREATOR: Parcelable.Creator<SearchIdle> = SingleStateCreator(SearchIdle)
}

/** Reads the one int a single state writes and answers that state. */
class SingleStateCreator<S : SearchScreenState>(private val state: S) : Parcelable.Creator<S> {
    override fun createFromParcel(parcel: Parcel): S = state.also { parcel.readInt() }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<S?> = java.lang.reflect.Array.newInstance(state.javaClass, size) as Array<S?>
}
