/*
 * Wheel state that names the prize to stop on, possibly none. It writes its single nullable string
 * to a Parcel, and CREATOR reads it back.
 */
package roulette.model

import android.os.Parcel
import android.os.Parcelable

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
      // A null prizeId hashes to 0.
      return prizeId?.hashCode() ?: 0
   }

   override fun toString(): String {
      return StringBuilder("StopOnPrize(prizeId=").append(prizeId).append(")").toString()
   }

   override fun writeToParcel(out: Parcel, flags: Int) {
      // writeString allows null, so a null prizeId round-trips as null.
      out.writeString(prizeId)
   }

   companion object {
      @JvmField
      @Suppress("UNCHECKED_CAST")
      val CREATOR = object : Parcelable.Creator<StopOnPrize> {
            override fun createFromParcel(parcel: Parcel): StopOnPrize = run {
                // No !! here, unlike PrizeUiModel, so a null id is accepted.
                val prizeId = parcel.readString()
                StopOnPrize(prizeId)
            } as StopOnPrize

            override fun newArray(size: Int) = arrayOfNulls<StopOnPrize>(size)
        }
   }
}
