/*
 * Holds points, an image URL, a styled description, a bonus flag and a buy button state, and lets
 * Android pass them through a Parcel. writeToParcel and CREATOR.createFromParcel must handle the
 * same fields in the same order, since a Parcel holds no field names. The description goes through
 * the CaretGravity write and read pair.
 */
package app.telbelix

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannedString

import app.proto.rewards.CaretGravity

class BoughtAttemptsUiModel(
	val points: Int?,
	val imageUrl: String?,
	val description: SpannedString,
	val isBonusEnough: Boolean,
	val buyButtonState: BuyButtonState
) : Parcelable {
	
	/**
	 * Writes no file descriptors, so no content flags are reported.
	 */
	override fun describeContents() = 0
	
	override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
		// A presence flag precedes the optional points value
		if (points == null) {
			writeInt(0)
		} else {
			writeInt(1)
			writeInt(points)
		}
		writeString(imageUrl)
		CaretGravity.writeSpannedString(description, this, flags)
		// The flag goes as 1 or 0, and on reading any nonzero value counts as true.
		writeInt(if (isBonusEnough) 1 else 0)
		// The enum goes by name and is read back with valueOf, which throws if no constant
		// matches.
		writeString(buyButtonState.name)
	}
	
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is BoughtAttemptsUiModel) return false
		
		if (points != other.points) return false
		if (imageUrl != other.imageUrl) return false
		if (description != other.description) return false
		if (isBonusEnough != other.isBonusEnough) return false
		return buyButtonState == other.buyButtonState
	}
	
	override fun hashCode(): Int {
		// The nullable points value seeds the hash directly, with null as 0: points 5 and a null
		// image give 5*31+0 = 155 before the remaining fields.
		var result = points ?: 0
		result = 31 * result + (imageUrl?.hashCode()
			?: 0)
		result = 31 * result + description.hashCode()
		result = 31 * result + (if (isBonusEnough) 1 else 0)
		result = 31 * result + buyButtonState.hashCode()
		return result
	}
	
	override fun toString(): String {
		return "BoughtAttemptsUiModel(" +
				"points=$points, " +
				"imageUrl=$imageUrl, " +
				"description=$description, " +
				"isBonusEnough=$isBonusEnough, " +
				"buyButtonState=$buyButtonState" +
				")"
	}
	
	companion object {
		
		@JvmField
		val CREATOR = object : Parcelable.Creator<BoughtAttemptsUiModel> {
            // Arguments are evaluated left to right, so the reads run in write order. A non-null
            // description and state name are required, or the non-null assertions throw.
            override fun createFromParcel(source: Parcel): BoughtAttemptsUiModel = run {
                BoughtAttemptsUiModel(
                                if (source.readInt() != 0) source.readInt() else null,
                                source.readString(),
                                CaretGravity.readSpannedString(source)!!,
                                source.readInt() != 0,
                                BuyButtonState.valueOf(source.readString()!!)
                            )
            } as BoughtAttemptsUiModel

            override fun newArray(size: Int) = arrayOfNulls<BoughtAttemptsUiModel>(size)
        }
	}
	
}
