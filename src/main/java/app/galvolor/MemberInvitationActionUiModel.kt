/*
 * Holds one invitation action row, a title and an availability flag, as a value that a diff-based
 * list matches by title and compares by content, and that Android can pass through a Parcel.
 * Equality, hashing and parcelling all use exactly the two constructor fields, so a copy read back
 * from a Parcel equals the original.
 */
package app.galvolor

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem
import app.events2.Action2

class MemberInvitationActionUiModel(
    val title: String,
    val available: Boolean,
) : DiffItem, Parcelable, Action2 {

    /**
     * Rows are matched by title alone, so two rows with the same title count as the same item;
     * areContentsTheSame then catches a change in availability.
     */
    override val diffKey: Any get() = title

    override fun areContentsTheSame(other: DiffItem): Boolean {
        return this == other
    }

    override fun getChangePayload(other: DiffItem): Any {
        return other
    }

    public override fun describeContents() = 0

    public override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        // The flag is written as 1 or 0; createFromParcel reads the string first, then the int,
        // and treats any non-zero int as available.
        out.writeInt(if (available) 1 else 0)
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MemberInvitationActionUiModel) return false
        if (title != other.title) return false
        return available == other.available
    }

    public override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (if (available) 1 else 0)
        return result
    }

    public override fun toString(): String {
        return "MemberInvitationActionUiModel(title=$title, " +
            "available=$available)"
    }

    public companion object {

        @JvmField
        public val CREATOR: Parcelable.Creator<MemberInvitationActionUiModel> =
            object : Parcelable.Creator<MemberInvitationActionUiModel> {
                override fun createFromParcel(parcel: Parcel): MemberInvitationActionUiModel =
                    MemberInvitationActionUiModel(
                        title = parcel.readString()!!,
                        available = parcel.readInt() != 0,
                    )

                override fun newArray(size: Int): Array<MemberInvitationActionUiModel?> =
                    arrayOfNulls(size)
            }
    }
}
