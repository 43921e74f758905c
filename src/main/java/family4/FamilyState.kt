package family4

import android.os.Parcel
import app.family.invitation.MultiParcelCreator
import app.store3.StateParcelable

data class FamilyState(
    val levelColor: Int,
    val toggleState: ToggleSection
) : StateParcelable {

    companion object {
        @JvmField
        val CREATOR = MultiParcelCreator(7)
    }

    override fun describeContents() = 0

    /**
     * Writes levelColor, then the enum constant name; reading must follow the same order, and
     * renaming a constant stops saved parcels from restoring.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(levelColor)
        out.writeString(toggleState.name)
    }
}
