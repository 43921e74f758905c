/*
 * Holds one roulette prize as an id and an image URL, and writes both strings to a Parcel in that
 * order for its CREATOR to read back. Equality and hashing use both fields.
 */
package roulette.model

import android.os.Parcel
import android.os.Parcelable

class PrizeUiModel(val id: String, val imageUrl: String) : Parcelable {

   override fun describeContents(): Int {
      return 0
   }

   override fun equals(other: Any?): Boolean {
      if (this === other) {
         return true
      } else if (other !is PrizeUiModel) {
         return false
      } else if (id != other.id) {
         return false
      } else if (imageUrl != other.imageUrl) {
         return false
      } else {
         return true
      }
   }

   override fun hashCode(): Int {
      // Standard 31-multiplier combination. Both fields are non-null, so no null check is needed.
      return id.hashCode() * 31 + imageUrl.hashCode()
   }

   override fun toString(): String {
      return StringBuilder("PrizeUiModel(id=").append(id).append(", imageUrl=").append(imageUrl).append(")").toString()
   }

   /**
    * The write order must match CREATOR and branch 1 of ModelCreator: id first, then imageUrl.
    */
   override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeString(id)
      out.writeString(imageUrl)
   }

   companion object {
      @JvmField
      @Suppress("UNCHECKED_CAST")
      val CREATOR = object : Parcelable.Creator<PrizeUiModel> {
            override fun createFromParcel(parcel: Parcel): PrizeUiModel = run {
                // The !! throws if either string was written as null.
                val id = parcel.readString()!!
                val imageUrl = parcel.readString()!!
                PrizeUiModel(id, imageUrl)
            } as PrizeUiModel

            override fun newArray(size: Int) = arrayOfNulls<PrizeUiModel>(size)
        }
   }
}
