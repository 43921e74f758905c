/*
 * Subscribed quest item for the feed, diffed by id and written to a Parcel field by field in
 * constructor order. Each nullable Int color is written as a flag of 0 or 1, followed by the value
 * only when the flag is 1. The CREATOR reads the flag first and reads a value only when the flag
 * is non-zero.
 */
package app.feed.ui

import android.os.Parcel
import android.os.Parcelable
import app.ui.args.TagViewUiModel

data class Subscribed(
    override val id: String,
    val title: String,
    val tag: TagViewUiModel?,
    val backgroundColor: Int?,
    override val backgroundImage: String?,
    val textColor: Int?,
    val description: String,
    val image: String,
    val thumbnail: String,
    val currentSteps: Int,
    val maxSteps: Int,
    val progressColor: Int?) : BaseItem(), QuestUiModel {
    private val stableId: String = id

    override val diffKey: Any get() {
        return stableId
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.id)
        out.writeString(this.title)
        // The tag is written as a Parcelable, so a null tag is allowed and is read back as null.
        out.writeParcelable(this.tag, flags)
        // Holds the last int to write: it stays 0 when progressColor is null and then serves as
        // the flag, and otherwise it becomes the color that follows the 1 flag.
        var progressValue = 0
        // For example, a null backgroundColor writes just 0, while 0xFF0000 writes 1 and then
        // 16711680, which the reader turns back into null or the value.
        if (this.backgroundColor == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.backgroundColor)
        }

        out.writeString(this.backgroundImage)
        if (this.textColor == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.textColor)
        }

        out.writeString(this.description)
        out.writeString(this.image)
        out.writeString(this.thumbnail)
        out.writeInt(this.currentSteps)
        out.writeInt(this.maxSteps)
        if (this.progressColor != null) {
            out.writeInt(1)
            progressValue = this.progressColor
        }

        // Completes the encoding of progressColor: 0 alone for null, or the color after the 1
        // written above.
        out.writeInt(progressValue)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Subscribed> {
            override fun createFromParcel(parcel: Parcel): Subscribed = run {
                SubscribedUiModel(
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readParcelable<TagViewUiModel>(
                                    SubscribedUiModel::class.java.classLoader
                                ),
                                if (parcel.readInt() != 0) parcel.readInt() else null,
                                parcel.readString(),
                                if (parcel.readInt() != 0) parcel.readInt() else null,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readInt(),
                                parcel.readInt(),
                                if (parcel.readInt() != 0) parcel.readInt() else null
                            )
            } as Subscribed

            override fun newArray(size: Int) = arrayOfNulls<Subscribed>(size)
        }
    }
}
