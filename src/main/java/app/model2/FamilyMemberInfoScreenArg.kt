/*
 * Packs a family member's details and permissions into a Parcel so CREATOR can rebuild them.
 * CREATOR reads each field back in exactly the order writeToParcel writes it, so swapping any two
 * writes would shift every later read.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.util.CodecUtils.readList
import app.util.CodecUtils.writeListSizeAndIterator

data class FamilyMemberInfoScreenArg(
    val firstName: String?,
    val phoneNumber: String,
    val photoUrl: String?,
    val cardId: String,
    val isWaitingAnswer: Boolean,
    val isMember: Boolean,
    val permissions: ArrayList<PermissionArguments>
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(firstName)
        out.writeString(phoneNumber)
        out.writeString(photoUrl)
        out.writeString(cardId)
        // Booleans travel as ints, and CREATOR treats only 1 as true, so any other stored value
        // reads back as false.
        out.writeInt(if (isWaitingAnswer) 1 else 0)
        out.writeInt(if (isMember) 1 else 0)
        // Each permission writes itself into the same parcel after the list call, and readList in
        // CREATOR must consume that same layout.
        writeListSizeAndIterator(permissions, out).forEach { it.writeToParcel(out,flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = ArgumentsCreator { `in` ->
            FamilyMemberInfoScreenArg(
                `in`.readString(),
                `in`.readString()!!,
                `in`.readString(),
                `in`.readString()!!,
                `in`.readInt() == 1,
                `in`.readInt() == 1,
                readList(`in`) { PermissionArguments.CREATOR.createFromParcel(it) } as ArrayList<PermissionArguments>
            )
        }
    }
}
