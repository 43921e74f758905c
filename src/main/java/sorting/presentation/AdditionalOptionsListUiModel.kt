package sorting.presentation

import android.os.Parcel
import android.os.Parcelable
import app.catalog.sort.SortUiModel

/** The sorting screen's state: nothing read yet, or the sorts; [items] are the rows its list shows. */
abstract class AdditionalOptionsListUiModel : Parcelable {
    val items: List<SortUiModel> get() = (this as? SortsState)?.sorts.orEmpty()
}

/** Before the sorts are read: an empty list. */
object InitialSortingState : AdditionalOptionsListUiModel() {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = Unit
}
