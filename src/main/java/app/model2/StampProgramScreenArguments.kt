/*
 * Parcels a loyalty object id as one string, which CREATOR reads back and asserts non-null.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

data class StampProgramScreenArguments(
	val loyaltyObjectId: String
) : Parcelable {

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(loyaltyObjectId)
	}

	override fun describeContents() = 0

	companion object {
		@JvmField
		val CREATOR = ArgumentsCreator { `in` -> StampProgramScreenArguments(`in`.readString()!!) }
	}
}
