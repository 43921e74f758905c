/*
 * Parcels an analytics entry point and a subscription flag, which are read back in write order; a
 * null entry point on read throws at the !! assertion.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

data class FavoriteProductAnalytics(val entryPoint: String, val subscribed: Boolean) : Parcelable {

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(entryPoint)
		out.writeInt(if (subscribed) 1 else 0)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = ArgumentsCreator { `in` -> FavoriteProductAnalytics(`in`.readString()!!, `in`.readInt() == 1) }
	}
}
