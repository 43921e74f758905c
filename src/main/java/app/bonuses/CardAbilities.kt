/*
 * Row pairing a card ability with its enabled flag. It is keyed by the ability, so each ability
 * has one row. It is parcelled as the enum name, then the flag as 1 or 0.
 */
package app.bonuses

import android.os.Parcel
import android.os.Parcelable

data class CardAbilities(
    val ability: CardAbility,
    val isEnabled: Boolean
) : BaseValueItem(), BonusListItem, Parcelable {
    override val diffKey: Any get() = ability

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(ability.name)
        out.writeInt(if (isEnabled) 1 else 0)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<CardAbilities> {
            override fun createFromParcel(parcel: Parcel): CardAbilities = run {
                // valueOf throws if the stored name is no longer a constant, and !! throws on a
                // null string.
                val cardAbility = CardAbility.valueOf(parcel.readString()!!)
                // Any non-zero int reads as true.
                val isAvailable = parcel.readInt() != 0
                CardAbilities(
                    ability = cardAbility,
                    isEnabled = isAvailable,
                )
            } as CardAbilities

            override fun newArray(size: Int) = arrayOfNulls<CardAbilities>(size)
        }
    }
}
