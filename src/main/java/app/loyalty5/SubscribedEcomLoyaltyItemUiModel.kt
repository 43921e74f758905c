/*
 * One loyalty item in a diffable list that can also travel across a Parcel. writeToParcel writes
 * the thirteen fields in declaration order, with the tags, images and link as Serializables, and
 * createFromParcel reads them back in the same order. diffKey, areContentsTheSame and
 * getChangePayload let a diffing list decide whether two items are the same entry, whether it
 * changed, and what to hand over when it did.
 */
package app.loyalty5

import android.os.Parcel
import android.os.Parcelable
import app.common3.Image
import app.common3.OptimizedImage
import app.common3.Tag
import app.content.Link
import app.diff.DiffItem
import java.io.Serializable

data class SubscribedEcomLoyaltyItemUiModel(
    val id: String,
    val progress: Int,
    val maxProgress: Int,
    val progressColor: Int,
    val progressBackgroundColor: Int,
    val levelTag: Tag?,
    val title: String,
    val description: String,
    val periodTag: Tag?,
    val missionsTag: Tag?,
    val image: Image,
    val optimizedImage: OptimizedImage?,
    val link: Link?
) : DiffItem, Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubscribedEcomLoyaltyItemUiModel> {
            override fun createFromParcel(parcel: Parcel): SubscribedEcomLoyaltyItemUiModel = run {
                val readString = parcel.readString()!!
                val readInt = parcel.readInt()
                val readInt1 = parcel.readInt()
                val readInt2 = parcel.readInt()
                val readInt3 = parcel.readInt()
                // The nullable casts let a written null come back as null. The id, title,
                // description and image must be non-null, or the read throws.
                val readSerializable = parcel.readSerializable() as Tag?
                val readString1 = parcel.readString()!!
                val readString2 = parcel.readString()!!
                val readSerializable1 = parcel.readSerializable() as Tag?
                val readSerializable2 = parcel.readSerializable() as Tag?
                val readSerializable3 = parcel.readSerializable() as Image
                val readSerializable4 = parcel.readSerializable() as OptimizedImage?
                val readSerializable5 = parcel.readSerializable() as Link?
                SubscribedEcomLoyaltyItemUiModel(readString, readInt, readInt1, readInt2, readInt3, readSerializable, readString1, readString2, readSerializable1, readSerializable2, readSerializable3, readSerializable4, readSerializable5)
            } as SubscribedEcomLoyaltyItemUiModel

            override fun newArray(size: Int) = arrayOfNulls<SubscribedEcomLoyaltyItemUiModel>(size)
        }
    }

    override val diffKey: Any
        get() = if(levelTag == null) {
            this.description
        }
        else {
            this.levelTag
        }

    override fun getChangePayload(other: DiffItem): Any? {
        // The payload is the whole new item rather than a list of changed fields.
        return other
    }

    override fun areContentsTheSame(other: DiffItem): Boolean {
        // This is data-class equality over all thirteen fields, so a change in any of them, even a
        // colour, marks the item as changed.
        return this == other
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.id)
        out.writeInt(this.progress)
        out.writeInt(this.maxProgress)
        out.writeInt(this.progressColor)
        out.writeInt(this.progressBackgroundColor)
        out.writeSerializable(this.levelTag)
        out.writeString(this.title)
        out.writeString(this.description)
        out.writeSerializable(this.periodTag)
        out.writeSerializable(this.missionsTag)
        out.writeSerializable(this.image)
        out.writeSerializable(this.optimizedImage)
        out.writeSerializable(this.link)
    }
}
