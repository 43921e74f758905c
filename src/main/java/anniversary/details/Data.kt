package anniversary.details

import android.os.Parcel
import android.os.Parcelable
import app.util.CodecUtils
import ui.model.BaseUiModel
import ui.model.UiModelCreator

data class Data(
  val backgroundColor: Int,
  val detailsItems: List<BaseUiModel>
) : AbstractStyle(), Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(backgroundColor)
    // The size goes first, then each item as a Parcelable; an item that is not Parcelable makes
    // the cast throw.
    CodecUtils.writeListSizeAndIterator(detailsItems, parcel).forEach { parcel.writeParcelable(it as Parcelable, flags) }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR = UiModelCreator(9) as Parcelable.Creator<Data>
  }
}
