/*
 * Wraps a privilege id that also serves as its own Selectable title, and parcels it as one
 * non-null string.
 */
package app.model2

import android.os.Parcel

data class Privilege(
	val id: String) : Selectable() {

	override fun getTitle() = id

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(id)
	}

	override fun describeContents() = 0
	companion object {
		@JvmField
		val CREATOR = ArgumentsCreator { `in` -> Privilege(`in`.readString()!!) }
	}
}
