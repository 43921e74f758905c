/*
 * Content state for a failed load, carrying four resource ids for title, message, icon and action
 * text. Equality and hash compare all four ids. The parcel form is the four ints in declaration
 * order, which CREATOR reads back in the same order.
 */
package connections2

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator

class ErrorState(val titleRes: Int, val messageRes: Int, val iconRes: Int, val actionTextRes: Int) : StoreService() {

	override fun describeContents(): Int = 0

	override fun equals(other: Any?) : Boolean {
		if (this === other) return true
		if (other !is ErrorState) return false
		if (titleRes != other.titleRes) return false
		if (messageRes != other.messageRes) return false
		if (iconRes != other.iconRes) return false
		if (actionTextRes != other.actionTextRes) return false
		return true
	}

	override fun hashCode() : Int {
		// Example: ids 1, 2, 3, 4 give 1*31 = 31, (31+2)*31 = 1023, (1023+3)*31 = 31806, and then
		// 31806+4 = 31810.
		var result = Integer.hashCode(titleRes) * 31
		result = (result + messageRes) * 31
		result = (result + iconRes) * 31
		return Integer.hashCode(actionTextRes) + result
	}

	public override fun toString() : String {
		// Prints under the name Error, not the class name.
		return "Error(titleRes=" + titleRes + ", messageRes=" + messageRes + ", iconRes=" + iconRes + ", actionTextRes=" + actionTextRes + ")"
	}

	public override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(titleRes)
		dest.writeInt(messageRes)
		dest.writeInt(iconRes)
		dest.writeInt(actionTextRes)
	}

	companion object {

		@JvmField
        val CREATOR: Parcelable.Creator<ErrorState> = ParcelableCreator.create { parcel ->
            ErrorState(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())
        }
	}
}
