/*
 * Represents a single list item holding a link string, diffed under a fixed key and parcelled as
 * that one string.
 */
package app.enums

import android.os.Parcel
import android.os.Parcelable

data class FarmerInfoItemModel(
    val link: String
) : BaseUiModel(), Parcelable {

    /**
     * Every instance returns the same key, the class's simple name, so all such items share one
     * diff identity.
     */
    override val diffKey: Any get() = FarmerInfoItemModel::class.java.simpleName

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FarmerInfoItemModel> = object : Parcelable.Creator<FarmerInfoItemModel> {
            override fun createFromParcel(source: Parcel): FarmerInfoItemModel {
    // Reads back the one string writeToParcel wrote; the !! holds because link is non-null when
    // written.
    val farmerArtisanInfo = source.readString()!!
    return FarmerInfoItemModel(farmerArtisanInfo)
            }

            override fun newArray(size: Int): Array<FarmerInfoItemModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FarmerInfoItemModel) return false

        if (link != other.link) return false

        return true
    }

    override fun hashCode(): Int {
        return link.hashCode()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(link)
    }
}
