/*
 * Parcels just the roulette id, which also serves as the Labeled label; CREATOR asserts it
 * non-null when reading.
 */
package app.model2

import android.os.Parcel

data class RouletteHostScreenArguments(
	val rouletteId: String
) : Labeled() {

	override fun getLabel() = rouletteId

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(rouletteId)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = ArgumentsCreator { `in` -> RouletteHostScreenArguments(`in`.readString()!!) }
	}
}
