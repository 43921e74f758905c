/*
 * Holds one store feature's icon and name for list diffing and for passing through a Parcel.
 */
package store

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import app.diff.DiffItem
import app.parcelable.ParcelableCreator

data class StoreFeatureUiModel(
    @DrawableRes val iconRes: Int,
    val name: String
) : DiffItem, Parcelable {

    val label: String = name

    /**
     * Items are matched by name alone, so two features with the same name but different icons
     * count as one item whose contents changed.
     */
    override val diffKey: Any get() = label
    override fun getChangePayload(other: DiffItem): Any = other

    override fun areContentsTheSame(other: DiffItem): Boolean = this == other

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The int goes before the string, the same order CREATOR reads them back.
        out.writeInt(iconRes)
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreFeatureUiModel> = ParcelableCreator.create { parcel ->
            StoreFeatureUiModel(
                parcel.readInt(),
                parcel.readString()!!
            )
        }
    }
}
