/*
 * Parcels the initial tab by its enum constant name; reading a name that matches no OffersTab
 * constant makes enumValueOf throw IllegalArgumentException.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

data class OffersScreenArguments(val initialTab: OffersTab) : Parcelable {

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(initialTab.name)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = ArgumentsCreator { `in` -> OffersScreenArguments(enumValueOf<OffersTab>(`in`.readString()!!)) }
	}
}
