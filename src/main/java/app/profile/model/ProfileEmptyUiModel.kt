package app.profile.model

import android.os.Parcel
import android.os.Parcelable
import app.cart.item.ItemCreator

/**
 * There is one instance, so equality is identity and comparing it with itself never reports a
 * difference.
 */
object ProfileEmptyUiModel : ProfileUiModel(), Parcelable {

    override val diffKey: Any get() = ProfileEmptyUiModel::class.java.name

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Singleton carries no state; only a marker is written.
        out.writeInt(1)
    }

    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR: Parcelable.Creator<ProfileEmptyUiModel> =
        ItemCreator(24) as Parcelable.Creator<ProfileEmptyUiModel>
}
