/*
 * Parcels a prize id and then its roulette id, which are read back in that order; the id also
 * serves as the Selectable title.
 */
package app.model2

import android.os.Parcel

data class Prize(val id: String, val rouletteId: String) : Selectable() {

	override fun getTitle() = id

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(id)
		out.writeString(rouletteId)
	}

	override fun describeContents() = 0
	companion object {
		@JvmField
		val CREATOR = ArgumentsCreator { `in` -> Prize(`in`.readString()!!, `in`.readString()!!) }
	}
}
