/*
 * Stack element model that is diffed in lists and passed on as a Parcelable. As a data class, its
 * equality covers the id, title, colour and image.
 */
package app.stack.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.common3.OptimizedImage
import app.diff.DiffItem
import app.parcelable.ParcelableCreator

data class StackElementUiModel(
    @JvmField val id : Int,
    val title : CharSequence,
    val titleColor : Int,
    val optimizedImage: OptimizedImage,
) : DiffItem, Parcelable {

    /**
     * The diff key is the id alone, so an item whose title or image changes under the same id
     * counts as the same item with changed contents.
     */
    override val diffKey: Any get() = id

    /**
     * Returns the new item itself as the change payload.
     */
    override fun getChangePayload(other : DiffItem): Any? = other

    override fun areContentsTheSame(other : DiffItem) = this@StackElementUiModel == other

    override fun describeContents() =  0

    /**
     * The write order of id, title, colour and image must match the reads in CREATOR, or the
     * fields shift on restore.
     */
    override fun writeToParcel(out : Parcel, flags : Int) = out.run {
        writeInt(id)
        TextUtils.writeToParcel(title, this, flags)
        writeInt(titleColor)
        writeSerializable(optimizedImage)
    }

    companion object {

        @JvmField val CREATOR = ParcelableCreator.create { StackElementUiModel(it.readInt(), TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(it), it.readInt(), it.readSerializable() as OptimizedImage) }
    }
}
