/*
 * Carries one member's invitation display data and an optional list of actions across Android
 * Parcel boundaries. writeToParcel and CREATOR must keep the same field order, since a Parcel
 * holds no names and values are read back by position.
 */
package member.invitation

import android.os.Parcel
import android.os.Parcelable
import app.galvolor.MemberInvitationActionUiModel

class MemberInvitationUiModel(val photoUrl: String?, val phoneNumber: String?, val name: String?, val isWaitingAnswer: Boolean, val isMember: Boolean, actions: ArrayList<MemberInvitationActionUiModel>?) : Parcelable {
    /**
     * Same instance as the ArrayList argument, exposed as a read-only List.
     */
    val actions: List<MemberInvitationActionUiModel>? = actions
    /**
     * Zero means no file descriptors or other special objects are written into the parcel.
     */
    override fun describeContents(): Int { return 0 }
    override fun equals(`object`: Any?): Boolean { val conforms = if (this === `object`) true else `object` is MemberInvitationUiModel && (photoUrl == `object`.photoUrl) && (phoneNumber == `object`.phoneNumber) && (name == `object`.name) && (isWaitingAnswer == `object`.isWaitingAnswer) && (isMember == `object`.isMember) && (actions == `object`.actions); return conforms }
    /**
     * Folds the six fields in declaration order with the factor 31. Null strings, a null list and
     * false add 0, and true adds 1.
     */
    override fun hashCode(): Int { val result = (((((((if (photoUrl != null) photoUrl.hashCode() else 0) * 31) + (if (phoneNumber != null) phoneNumber.hashCode() else 0)) * 31) + (if (name != null) name.hashCode() else 0)) * 31) + (if (isWaitingAnswer) 1 else 0)) * 31 + (if (isMember) 1 else 0); return result * 31 + (actions?.hashCode() ?: 0) }
    override fun toString(): String { return "MemberInvitationUiModel(photoUrl=$photoUrl, phoneNumber=$phoneNumber, name=$name, isWaitingAnswer=$isWaitingAnswer, isMember=$isMember, actions=$actions)" }
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(photoUrl)
        out.writeString(phoneNumber)
        out.writeString(name)
        // Booleans go out as ints, and createFromParcel treats any non-zero int as true.
        out.writeInt(if (isWaitingAnswer == true) 1 else 0)
        out.writeInt(if (isMember == true) 1 else 0)
        // A null list is written as 0, otherwise a 1, the size and the items
        if (actions == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(actions.size)
            val iterator: Iterator<MemberInvitationActionUiModel> = actions.iterator()
            for (action in iterator) {
                // Each action writes its own fields with the same flags, in list order, and is
                // read back through its CREATOR.
                action.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MemberInvitationUiModel> {
            override fun createFromParcel(parcel: Parcel): MemberInvitationUiModel = run {
                val photoUrl = parcel.readString()
                val phoneNumber = parcel.readString()
                val name = parcel.readString()
                val isWaitingAnswer = parcel.readInt() != 0
                // The fifth value read is the isMember int, passed on as the fifth constructor
                // argument.
                val isExpired = parcel.readInt() != 0
                // A leading 0 means the list was null. For example, a two-item list arrives as 1,
                // then 2, then the items.
                val actions = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    ArrayList<app.galvolor.MemberInvitationActionUiModel>(size).apply {
                        for (i in 0 until size) add(app.galvolor.MemberInvitationActionUiModel.CREATOR.createFromParcel(parcel))
                    }
                }
                member.invitation.MemberInvitationUiModel(
                    photoUrl,
                    phoneNumber,
                    name,
                    isWaitingAnswer,
                    isExpired,
                    actions
                )
            } as MemberInvitationUiModel

            override fun newArray(size: Int) = arrayOfNulls<MemberInvitationUiModel>(size)
        }
    }
}
