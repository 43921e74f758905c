/*
 * Parcelable list item holding comment text and an enabled flag, written to the parcel as an int.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator

data class Comment(
    val comment: String,
    val isEnabled: Boolean
) : ParcelableItem() {

    override val diffKey: Any
        get() = Comment::class.qualifiedName ?: ""

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(comment)
        dest.writeInt(if (isEnabled) 1 else 0)
    }

    companion object {
        /**
         * The flag is read back with != 0, which matches the 1 or 0 written above.
         */
        @JvmField val CREATOR: Parcelable.Creator<Comment> = ParcelableCreator.create { parcel -> Comment(parcel.readString()!!, parcel.readInt() != 0) }
    }
}
