/*
 * Holds bottom sheet settings as dialog params and writes them to a Parcel by hand as ints.
 * writeToParcel and CREATOR must keep the same order: a presence flag, the optional peek height,
 * then draggable, hideable and fitToContents as 0 or 1.
 */
package bottomsheet

import android.os.Parcel
import android.os.Parcelable
import dialog.DialogParams

class SheetState(
	val peekHeight: Int?,
	val draggable: Boolean,
	val hideable: Boolean,
	val fitToContents: Boolean,
) : DialogParams, Parcelable {

	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		// A leading flag tells whether a peek height follows
		if (peekHeight == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(peekHeight)
		}
		dest.writeInt(if (draggable) 1 else 0)
		dest.writeInt(if (hideable) 1 else 0)
		dest.writeInt(if (fitToContents) 1 else 0)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<SheetState> = object : Parcelable.Creator<SheetState> {
			override fun createFromParcel(parcel: Parcel): SheetState =
				SheetState(
					peekHeight = if (parcel.readInt() == 0) null else parcel.readInt(),
					draggable = parcel.readInt() == 1,
					hideable = parcel.readInt() == 1,
					fitToContents = parcel.readInt() == 1,
				)

			override fun newArray(size: Int): Array<SheetState?> = arrayOfNulls(size)
		}
	}
}
