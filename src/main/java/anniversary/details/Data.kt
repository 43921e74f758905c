/*
 * A data state made of a background color and a list of UI models. It goes into a Parcel as the
 * color, then an item count, then each item as a Parcelable, and CREATOR rebuilds it from that
 * same layout.
 */
package anniversary.details

import android.os.Parcel
import android.os.Parcelable
import app.util.CodecUtils
import ui.model.BaseUiModel

data class Data(
  val backgroundColor: Int,
  val detailsItems: List<BaseUiModel>
) : AbstractStyle(), Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(backgroundColor)
    // Every item is cast to Parcelable, so a BaseUiModel that is not one throws
    // ClassCastException.
    CodecUtils.writeListSizeAndIterator(detailsItems, parcel).forEach { parcel.writeParcelable(it as Parcelable, flags) }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR = object : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data = run {
                val status: Int = parcel.readInt()
                val count: Int = parcel.readInt()
                val content = ArrayList<BaseUiModel?>(count).also {
                    var index: Int = 0
                    while (index != count) {
                        index = CodecUtils.readParcelableClassInto(BaseUiModel::class.java, parcel, it, index, 1)
                    }
                }
                // Null entries are dropped, so the rebuilt list can be shorter than count.
                Data(status, content.filterNotNull())
            } as Data

            override fun newArray(size: Int) = arrayOfNulls<Data>(size)
        }
  }
}
