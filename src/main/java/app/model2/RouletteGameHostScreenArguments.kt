/*
 * Parcels a roulette host screen's id, two int colors, two fragment titles and the selected tab
 * index, with the id as the Labeled label. CREATOR reads the same six values in the same order, so
 * the int and string positions must stay aligned.
 */
package app.model2

import android.os.Parcel

data class RouletteGameHostScreenArguments(
	val rouletteId: String,
	val tabTitleTextColor: Int,
	val backgroundColor: Int,
	val gameFragmentTitle: String,
	val infoFragmentTitle: String,
	val selectedTab : Int) : Labeled() {

	override fun getLabel() = rouletteId

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(rouletteId)
		out.writeInt(tabTitleTextColor)
		out.writeInt(backgroundColor)
		out.writeString(gameFragmentTitle)
		out.writeString(infoFragmentTitle)
		out.writeInt(selectedTab)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = ArgumentsCreator { `in` -> RouletteGameHostScreenArguments(`in`.readString()!!, `in`.readInt(),`in`.readInt(),`in`.readString()!!,
			`in`.readString()!!,`in`.readInt()) }
	}
}
