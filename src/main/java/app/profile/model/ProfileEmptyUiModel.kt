/*
 * A stateless singleton profile item; parcelling writes one marker int, and decoding returns the
 * same instance.
 */
package app.profile.model

import android.os.Parcel
import android.os.Parcelable

object ProfileEmptyUiModel : ProfileUiModel(), Parcelable {

    override val diffKey: Any get() = ProfileEmptyUiModel::class.java.name

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Singleton carries no state; only a marker is written.
        out.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<ProfileEmptyUiModel> {
        override fun createFromParcel(source: Parcel): ProfileEmptyUiModel = run {
            // The marker is read only to advance the parcel; returning the singleton keeps
            // equality holding after a round trip.
            source.readInt()
            ProfileEmptyUiModel
        }

        override fun newArray(size: Int): Array<ProfileEmptyUiModel?> = arrayOfNulls(size)
    }
}
