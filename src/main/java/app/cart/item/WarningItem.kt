/*
 * A warning row made of resource ids, where the title is required and the icon, color and message
 * are optional. Its diff key is the bitwise OR of all the ids, with nulls counted as 0. Each
 * optional id is parceled as a presence flag followed by the value.
 */
package app.cart.item

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator

data class WarningItem(
    val iconResId: Int?,
    val colorResId: Int?,
    val titleResId: Int,
    val messageResId: Int?
) : BaseItem(), Parcelable {
    // Serves as the diff id of the item.
    val combinedBits: Int = (this.iconResId?: 0) or (this.colorResId ?: 0) or this.titleResId or (this.messageResId ?: 0)

    /**
     * A null id writes only the flag 0. A present id writes 1 and then the value. The title is
     * always written as a plain int.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (this.iconResId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.iconResId)
        }
        if (this.colorResId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.colorResId)
        }
        out.writeInt(this.titleResId)
        if (this.messageResId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.messageResId)
        }
    }

    /**
     * Combines the ids with bitwise OR. For example, icon 4, title 1 and no other ids give the key
     * 5.
     */
    override val diffKey: Any get() = this.combinedBits

    override fun describeContents(): Int = 0

    /**
     * Prints only the four constructor fields and leaves out combinedBits.
     */
    override fun toString(): String =
        "Warning(iconResId=$iconResId, colorResId=$colorResId, titleResId=$titleResId, messageResId=$messageResId)"

    companion object {
        /**
         * Reads each flag before its value, matching writeToParcel, so a flag of 0 yields null
         * without reading anything more.
         */
        @JvmField val CREATOR: Parcelable.Creator<WarningItem> = ParcelableCreator.create { source ->
            WarningItem(
            if (source.readInt() == 0) null else source.readInt(),
            if (source.readInt() == 0) null else source.readInt(),
            source.readInt(),
            if (source.readInt() == 0) null else source.readInt()
            )
        }
    }
}
