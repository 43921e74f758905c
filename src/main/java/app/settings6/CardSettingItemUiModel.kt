/*
 * Setting row for a card entry, shown by logo and title resource ids and a CardsListType.
 * Equality, hash and text form are written by hand over all four fields. The Parcel form stores
 * id, the two ints, then the enum by name, and CREATOR reads them back in that order.
 */
package app.settings6

import android.os.Parcel
import android.os.Parcelable
import app.model2.CardsListType

internal class CardSettingItemUiModel(
    override val id: String,
    val logoResId: Int,
    val titleResId: Int,
    val type: CardsListType
) : SettingItem, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardSettingItemUiModel) return false

        if (id != other.id) return false
        if (logoResId != other.logoResId) return false
        if (titleResId != other.titleResId) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // Standard 31-multiplier mix. For example, with id hash h, logo 2 and title 3, the result
        // is 29791h + 2015 plus the type's hash.
        result = 31 * result + logoResId
        result = 31 * result + titleResId
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "CardSettingItemUiModel(id=$id, logoResId=$logoResId, titleResId=$titleResId, type=$type)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(logoResId)
        parcel.writeInt(titleResId)
        // The enum travels by name, so renaming a CardsListType constant stops earlier parcels
        // from being read.
        parcel.writeString(type.name)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<CardSettingItemUiModel> {
            override fun createFromParcel(parcel: Parcel): CardSettingItemUiModel = run {
                    // The !! throws on a null string; writeToParcel always writes a non-null id,
                    // so parcels it produced pass.
                    val id = parcel.readString()!!
                    val logoResId = parcel.readInt()
                    val titleResId = parcel.readInt()
                    val typeName = parcel.readString()!!
                    CardSettingItemUiModel(id = id,
                        logoResId = logoResId,
                        titleResId = titleResId,
                        type = CardsListType.valueOf(typeName))
            }

            override fun newArray(size: Int): Array<CardSettingItemUiModel?> = arrayOfNulls(size)
        }
    }
}
