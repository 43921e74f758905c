/*
 * Describes a button with optional colors, required text and an optional link, usable both as a
 * Parcelable and as a DiffItem for list diffing. The link is written inline through its own
 * writeToParcel, so reading restores it through LinkUiModel.CREATOR rather than through a
 * class-loader lookup.
 */
package feedui

import android.os.Parcel
import android.os.Parcelable

import app.diff.DiffItem

data class ButtonUiModel(
    val backgroundColor: Int?,
    val textColor: Int?,
    val text: String,
    val link: LinkUiModel?
) : Parcelable, DiffItem {

    /**
     * The key is the link's value when a link exists; every link-less button falls back to the
     * same class-name key, so two such buttons look like the same item to the differ.
     */
    override val diffKey: Any get() = link
        ?.value
        ?: ButtonUiModel::class.java.simpleName

    /**
     * The payload is the whole other item rather than a set of changed fields.
     */
    override fun getChangePayload(other: DiffItem): Any = other
    /**
     * Relies on data-class equality over all four properties, including the nested link.
     */
    override fun areContentsTheSame(other: DiffItem): Boolean = this == other

    override fun describeContents(): Int = 0

    /**
     * The link is flagged 1 and then written in place, with no class name before it, which keeps
     * the layout fixed for the reader.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        backgroundColor
            ?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
        textColor
            ?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
        writeString(text)
        link
            ?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ButtonUiModel> = object : Parcelable.Creator<ButtonUiModel> {
            // Read in writeToParcel's order; each nullable value and the link follow a 1 flag.
            override fun createFromParcel(source: Parcel) = ButtonUiModel(
                backgroundColor = if (source.readInt() == 0) null else source.readInt(),
                textColor = if (source.readInt() == 0) null else source.readInt(),
                text = source.readString()!!,
                link = source.readInt().takeIf { it != 0 }
                    ?.let { LinkUiModel.CREATOR.createFromParcel(source) }
            )

            override fun newArray(size: Int) = arrayOfNulls<ButtonUiModel>(size)
        }
    }
}
