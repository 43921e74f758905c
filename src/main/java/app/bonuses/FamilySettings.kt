/*
 * Family settings row with a member count and two flags. Its parcel order (hasFamily,
 * memberCounts, isMaxFamilyMembers) differs from the constructor order. The creator reads in
 * parcel order and passes named arguments, so the values land in the right fields.
 */
package app.bonuses

import android.os.Parcel
import android.os.Parcelable

data class FamilySettings(
    val memberCounts: Int,
    val hasFamily: Boolean,
    val isMaxFamilyMembers: Boolean,
    ) : BaseValueItem(), BonusListItem, Parcelable {
    /**
     * Every instance shares one key, and instances differ only through equals on all three fields.
     */
    override val diffKey: Any get() = FamilySettings::class.qualifiedName.orEmpty()
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // hasFamily goes first because the creator reads it first. Reordering only one side would
        // swap values between fields.
        out.writeInt(if (hasFamily) 1 else 0)
        out.writeInt(memberCounts)
        out.writeInt(if (isMaxFamilyMembers) 1 else 0)
    }

    // Lists the fields in the same order as the parcel.
    override fun toString() =
        "FamilySettings(hasFamily=$hasFamily, memberCounts=$memberCounts, isMaxFamilyMembers=$isMaxFamilyMembers)"

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FamilySettings> {
            override fun createFromParcel(parcel: Parcel): FamilySettings = run {
                // A written sequence of 1, 3, 0 yields hasFamily true, three members and
                // isMaxFamilyMembers false.
                val hasFamily = parcel.readInt() != 0
                val membersCount = parcel.readInt()
                val isMaxFamilyMembers = parcel.readInt() != 0

                FamilySettings(
                    memberCounts = membersCount,
                    hasFamily = hasFamily,
                    isMaxFamilyMembers = isMaxFamilyMembers,
                )
            } as FamilySettings

            override fun newArray(size: Int) = arrayOfNulls<FamilySettings>(size)
        }
    }
}
