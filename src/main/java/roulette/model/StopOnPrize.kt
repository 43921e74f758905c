package roulette.model

import android.os.Parcel
import android.os.Parcelable

/**
 * prizeId may be null. Parcel strings carry null directly, so the layout is one string.
 */
class StopOnPrize(val prizeId: String?) : RouletteState() {

   override fun describeContents(): Int {
      return 0
   }

   override fun equals(other: Any?): Boolean {
      if (this === other) {
         return true
      } else if (other !is StopOnPrize) {
         return false
      } else if (prizeId != other.prizeId) {
         return false
      } else {
         return true
      }
   }

   override fun hashCode(): Int {
      // A null prizeId hashes to 0, which matches equals treating two null ids as equal.
      return prizeId?.hashCode() ?: 0
   }

   override fun toString(): String {
      return StringBuilder("StopOnPrize(prizeId=").append(prizeId).append(")").toString()
   }

   override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeString(prizeId)
   }

   companion object {
      @JvmField
      @Suppress("UNCHECKED_CAST")
      val CREATOR: Parcelable.Creator<StopOnPrize> = ModelCreator(4) as Parcelable.Creator<StopOnPrize>
   }
}
