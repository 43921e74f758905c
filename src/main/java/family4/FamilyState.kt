/*
 * Holds the family screen's state, a level colour and the selected section, and writes it into a
 * Parcel and reads it back. The field order in writeToParcel must match the read order in CREATOR.
 */
package family4

import android.os.Parcel
import app.store3.StateParcelable
import android.os.Parcelable

data class FamilyState(
    val levelColor: Int,
    val toggleState: ToggleSection
) : StateParcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FamilyState> {
            override fun createFromParcel(parcel: Parcel): FamilyState = run {
                // The section is stored by its enum name, so valueOf throws
                // IllegalArgumentException if that constant is later renamed.
                FamilyState(parcel.readInt(), ToggleSection.valueOf(parcel.readString()!!))
            } as FamilyState

            override fun newArray(size: Int) = arrayOfNulls<FamilyState>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(levelColor)
        out.writeString(toggleState.name)
    }
}
