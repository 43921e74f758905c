/*
 * A family member list item whose checked state mirrors the bonus's availability. It writes its
 * fields to a Parcel, and CREATOR reads them back in the same order.
 */
package model.listitem

import android.os.Parcel
import android.os.Parcelable
import family2.FamilyMemberBonus

data class FamilyMemberItem(
    val photoUrl: String?,
    val name: String,
    val phone: String,
    val familyMemberBonus: FamilyMemberBonus,
    val type: BonusControl,
    val isLoading: Boolean
) : BaseListItem() {

    /**
     * Phone is the id, so two members with the same phone count as the same item.
     */
    override fun getItemId(): Any = phone

    override val isChecked: Boolean
        get() = familyMemberBonus.isAvailable

    /**
     * The copy keeps every other field and sets only isLoading to true.
     */
    override fun copyAsLoading(): BaseListItem {
        return copy(isLoading = true)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(photoUrl)
            writeString(name)
            writeString(phone)
            writeSerializable(familyMemberBonus)
            // The enum is stored by name and restored with valueOf, so renaming a constant breaks
            // parcels written under the old name.
            writeString(type.name)
            writeInt(if (isLoading) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FamilyMemberItem> {
        override fun createFromParcel(parcel: Parcel): FamilyMemberItem {
            // Null name or phone becomes an empty string, and the read order must match
            // writeToParcel exactly; 1 decodes as true.
            return FamilyMemberItem(
                parcel.readString(),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readSerializable() as FamilyMemberBonus,
                BonusControl.valueOf(parcel.readString()!!),
                parcel.readInt() == 1
            )
        }

        override fun newArray(size: Int): Array<FamilyMemberItem?> {
            return arrayOfNulls(size)
        }
    }
}
