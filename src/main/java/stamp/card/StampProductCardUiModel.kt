/*
 * Stamp product card state for a diffing list, also written to and rebuilt from a Parcel; write
 * and read must keep the same field order.
 */
package stamp.card

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem
import app.price.ui.PriceUiModel
import app.util.CodecUtils
import stamps.StampsAvailability
import app.ecom.offer.OfferCardUiModel

data class StampProductCardUiModel(
   val id: String,
   val title: String,
   val imageUrl: String?,
   val price: PriceUiModel?,
   val stampsThresholds: List<StampsAvailability>
) : Parcelable, DiffItem {

   /**
    * Items with the same id are treated as the same row.
    */
   override val diffKey: Any get() {
      return id
   }

   /**
    * The whole new item serves as the change payload.
    */
   override fun getChangePayload(other: DiffItem): Any {
      return other
   }

   override fun areContentsTheSame(other: DiffItem): Boolean {
      // Data-class equality compares all five constructor fields.
      return this == other
   }

   override fun describeContents(): Int {
      return 0
   }

   override fun writeToParcel(out: Parcel, flags: Int) {
      out.run {
         writeString(id)
         writeString(title)
         writeString(imageUrl)
         writeParcelable(price, flags)
         // The list size is written ahead of the items, and createFromParcel reads it back as an
         // int.
         CodecUtils.writeListSizeAndIterator(stampsThresholds, out).forEach { threshold ->
            out.writeParcelable(threshold, flags)
         }
      }
   }

   companion object {
      // Creator variant 15 reads this model
      @JvmField
      val CREATOR = object : Parcelable.Creator<StampProductCardUiModel> {
            override fun createFromParcel(parcel: Parcel): StampProductCardUiModel = run {
                StampProductCardUiModel(
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString(),
                                parcel.readParcelable(StampProductCardUiModel::class.java.classLoader),
                                parcel.readInt().let { size ->
                                    ArrayList<StampsAvailability?>(size).apply {
                                        var i = 0
                                        // The helper returns the next index, so the loop ends once
                                        // i reaches size.
                                        while (i != size) i = CodecUtils.readParcelableClassInto(StampsAvailability::class.java, parcel, this, i, 1)
                                    }.filterNotNull()
                                }
                            )
            } as StampProductCardUiModel

            override fun newArray(size: Int) = arrayOfNulls<StampProductCardUiModel>(size)
        }
   }

}
