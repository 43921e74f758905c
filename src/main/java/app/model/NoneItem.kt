package app.model

import android.os.Parcel
import android.os.Parcelable
import app.family.invitation.MultiParcelCreator

object NoneItem : ParcelableItem() {

    @Suppress("unused")
    @JvmField val CREATOR: Parcelable.Creator<NoneItem> = MultiParcelCreator(3)

    /**
     * Its key is the class name, so it always matches itself.
     */
    override val diffKey: Any
        get() = NoneItem::class.qualifiedName ?: ""

    override fun describeContents(): Int = 0

    /**
     * Writes one int, since the object has no fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
