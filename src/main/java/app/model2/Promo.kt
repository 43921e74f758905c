/*
 * Parcels a promo id and a toolbar flag; the flag also decides isSelectable, and the id is the
 * title.
 */
package app.model2

import android.os.Parcel

data class Promo(val id: String, val showToolbar: Boolean)
	: Selectable() {

	override fun getTitle() = id
	override fun isSelectable() = showToolbar

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(id)
		// Written as 1 or 0, and CREATOR counts only 1 as true.
		out.writeInt(if (showToolbar) 1 else 0)
	}

	override fun describeContents() = 0

	companion object {
		@JvmField
		val CREATOR = ArgumentsCreator { `in` -> Promo(`in`.readString()!!, `in`.readInt() == 1) }
	}

}
