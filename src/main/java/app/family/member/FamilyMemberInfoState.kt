/*
 * Wraps one member invitation UI model as parcelable screen state, and that model is the only
 * thing written to and read from the parcel.
 */
package app.family.member

import android.os.Parcel
import android.os.Parcelable
import app.store3.StateParcelable
import member.invitation.MemberInvitationUiModel

data class FamilyMemberInfoState(
    val memberInvitationUiModel: MemberInvitationUiModel
) : StateParcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(memberInvitationUiModel, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FamilyMemberInfoState> {
            override fun createFromParcel(parcel: Parcel): FamilyMemberInfoState = run {
                // The model is read with this class's class loader, and the non-null assertion
                // throws NullPointerException if the parcel holds null in its place.
                FamilyMemberInfoState(parcel.readParcelable<MemberInvitationUiModel>(FamilyMemberInfoState::class.java.classLoader)!!)
            } as FamilyMemberInfoState

            override fun newArray(size: Int) = arrayOfNulls<FamilyMemberInfoState>(size)
        }
    }
}
