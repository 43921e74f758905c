/*
 * Describes a roulette wheel screen: its prizes, optional colours, optional button text, a minimum
 * prize count, the current RouletteState and two display switches. writeToParcel writes these in a
 * fixed order, and CREATOR reads them back in the same order. Nullable ints use a presence-int
 * scheme. withWheelState builds a new model that differs only in its state.
 */
package roulette.model

import android.os.Parcel
import android.os.Parcelable
import app.util.CodecUtils

class RouletteWheelViewUiModel(
   val prizes: List<PrizeUiModel>,
   val cursorColor: Int?,
   val oddSectorColor: Int?,
   val evenSectorColor: Int?,
   val buttonText: String?,
   val buttonTextColor: Int?,
   val buttonBackgroundColor: Int?,
   val minPrizesCount: Int?,
   val wheelState: RouletteState,
   val isFadedRoulette: Boolean,
   val allowButtonPulse: Boolean
) : Parcelable {

   override fun describeContents(): Int {
      return 0
   }

   override fun equals(other: Any?): Boolean {
      if (this === other) {
         return true
      } else if (other !is RouletteWheelViewUiModel) {
         return false
      } else if (prizes != other.prizes) {
         return false
      } else if (cursorColor != other.cursorColor) {
         return false
      } else if (oddSectorColor != other.oddSectorColor) {
         return false
      } else if (evenSectorColor != other.evenSectorColor) {
         return false
      } else if (buttonText != other.buttonText) {
         return false
      } else if (buttonTextColor != other.buttonTextColor) {
         return false
      } else if (buttonBackgroundColor != other.buttonBackgroundColor) {
         return false
      } else if (minPrizesCount != other.minPrizesCount) {
         return false
      } else if (wheelState != other.wheelState) {
         return false
      } else if (isFadedRoulette != other.isFadedRoulette) {
         return false
      } else {
         return allowButtonPulse == other.allowButtonPulse
      }
   }

   /**
    * Each step multiplies by 31 and adds the next field's hash. Null fields add 0, and booleans
    * add 1 or 0.
    */
   override fun hashCode(): Int {
      // The list hash depends on each prize's hashCode, so equal prize lists give equal results.
      var result = prizes.hashCode()
      result = result * 31 + (cursorColor?.hashCode() ?: 0)
      result = result * 31 + (oddSectorColor?.hashCode() ?: 0)
      result = result * 31 + (evenSectorColor?.hashCode() ?: 0)
      result = result * 31 + (buttonText?.hashCode() ?: 0)
      result = result * 31 + (buttonTextColor?.hashCode() ?: 0)
      result = result * 31 + (buttonBackgroundColor?.hashCode() ?: 0)
      result = result * 31 + (minPrizesCount?.hashCode() ?: 0)
      result = result * 31 + wheelState.hashCode()
      result = result * 31 + if (isFadedRoulette) 1 else 0
      result = result * 31 + if (allowButtonPulse) 1 else 0
      return result
   }

   override fun toString(): String {
      return StringBuilder("RouletteWheelViewUiModel(prizes=").append(prizes)
         .append(", cursorColor=").append(cursorColor)
         .append(", oddSectorColor=").append(oddSectorColor)
         .append(", evenSectorColor=").append(evenSectorColor)
         .append(", buttonText=").append(buttonText)
         .append(", buttonTextColor=").append(buttonTextColor)
         .append(", buttonBackgroundColor=").append(buttonBackgroundColor)
         .append(", minPrizesCount=").append(minPrizesCount)
         .append(", wheelState=").append(wheelState)
         .append(", isFadedRoulette=").append(isFadedRoulette)
         .append(", allowButtonPulse=").append(allowButtonPulse)
         .append(")")
         .toString()
   }

   override fun writeToParcel(out: Parcel, flags: Int) {
      // CREATOR reads an int count before the prizes, so this helper must put the list size first.
      // The returned iterator then writes each prize inline, without a class name.
      val iterator = CodecUtils.writeListSizeAndIterator(prizes, out)

      while (iterator.hasNext()) {
         (iterator.next() as PrizeUiModel).writeToParcel(out, flags)
      }

      // Null writes only 0, and a value writes 1 then the value. For example, cursorColor 7
      // becomes ints 1, 7, and null becomes 0.
      if (cursorColor == null) {
         out.writeInt(0)
      } else {
         out.writeInt(1)
         out.writeInt(cursorColor)
      }

      if (oddSectorColor == null) {
         out.writeInt(0)
      } else {
         out.writeInt(1)
         out.writeInt(oddSectorColor)
      }

      if (evenSectorColor == null) {
         out.writeInt(0)
      } else {
         out.writeInt(1)
         out.writeInt(evenSectorColor)
      }

      // writeString accepts null, and readString then returns null, so no presence int is needed
      // for buttonText.
      out.writeString(buttonText)
      if (buttonTextColor == null) {
         out.writeInt(0)
      } else {
         out.writeInt(1)
         out.writeInt(buttonTextColor)
      }

      if (buttonBackgroundColor == null) {
         out.writeInt(0)
      } else {
         out.writeInt(1)
         out.writeInt(buttonBackgroundColor)
      }

      if (minPrizesCount == null) {
         out.writeInt(0)
      } else {
         out.writeInt(1)
         out.writeInt(minPrizesCount)
      }

      // writeParcelable records the state's class, which CREATOR resolves with this class's
      // loader.
      out.writeParcelable(wheelState, flags)
      // Booleans are stored as 1 or 0.
      out.writeInt(if (isFadedRoulette) 1 else 0)
      out.writeInt(if (allowButtonPulse) 1 else 0)
   }

   companion object {
      @JvmField
      @Suppress("UNCHECKED_CAST")
      val CREATOR = object : Parcelable.Creator<RouletteWheelViewUiModel> {
            override fun createFromParcel(parcel: Parcel): RouletteWheelViewUiModel = run {
                // Mirrors writeToParcel field for field. Adding a field means changing both, and
                // branch 0 of ModelCreator as well.
                val prizeCount = parcel.readInt()
                val prizes = ArrayList<PrizeUiModel>(prizeCount)
                var index = 0
                while (index != prizeCount) {
                   index = CodecUtils.readParcelableInto(PrizeUiModel.CREATOR, parcel, prizes, index, 1)
                }

                val cursorColor = if (parcel.readInt() == 0) null else parcel.readInt()
                val oddSectorColor = if (parcel.readInt() == 0) null else parcel.readInt()
                val evenSectorColor = if (parcel.readInt() == 0) null else parcel.readInt()
                val buttonText = parcel.readString()
                val buttonTextColor = if (parcel.readInt() == 0) null else parcel.readInt()
                val buttonBackgroundColor = if (parcel.readInt() == 0) null else parcel.readInt()
                val minPrizesCount = if (parcel.readInt() == 0) null else parcel.readInt()
                // The non-null cast fails if the parcel held a null state.
                val wheelState = parcel.readParcelable<Parcelable>(RouletteWheelViewUiModel::class.java.classLoader) as RouletteState
                val isFadedRoulette = parcel.readInt() != 0
                val allowButtonPulse = parcel.readInt() != 0
                RouletteWheelViewUiModel(prizes, cursorColor, oddSectorColor, evenSectorColor, buttonText, buttonTextColor, buttonBackgroundColor, minPrizesCount, wheelState, isFadedRoulette, allowButtonPulse)
            } as RouletteWheelViewUiModel

            override fun newArray(size: Int) = arrayOfNulls<RouletteWheelViewUiModel>(size)
        }

      // Copies the model, replacing only its wheel state.
      @JvmStatic
      fun withWheelState(model: RouletteWheelViewUiModel, wheelState: RouletteState): RouletteWheelViewUiModel {
         // Passes the same prizes list instance into the new model.
         return RouletteWheelViewUiModel(model.prizes, model.cursorColor, model.oddSectorColor, model.evenSectorColor, model.buttonText, model.buttonTextColor, model.buttonBackgroundColor, model.minPrizesCount, wheelState, model.isFadedRoulette, model.allowButtonPulse)
      }
   }
}
