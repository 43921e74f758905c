/*
 * Holds the icon, texts, button and sizing settings of one BraveLin view, and packs them into a
 * Parcel field by field. writeToParcel and CREATOR must read and write the same fields in the same
 * order. Each nullable Int goes out as a presence flag followed by its value only when present.
 * Adding, removing or reordering a property means changing both sides together, or every later
 * field is read from the wrong slot.
 */
package app.bravelin

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.view.Gravity
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.Px

data class BraveLinViewUiModel(
        @DrawableRes val icon: Int? = null,
        val title: String? = null,
        val description: CharSequence? = null,
        val button: String? = null,
        @DrawableRes val buttonDrawableRes: Int? = null,
        @Px val iconWidth: Int? = null,
        @Px val iconHeight: Int? = null,
        @Px val descriptionHorizontalMargin: Int? = null,
        val descriptionGravity: Int = Gravity.CENTER,
        @ColorInt val iconTint: Int? = null,
        @ColorInt val descriptionTextColor: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null icon is written as a single 0. An icon of 5 is written as 1 then 5. Every
        // nullable Int below follows the same scheme.
        if (icon == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(icon)
        }
        out.writeString(title)
        // TextUtils handles a null description and keeps its parcelable spans, so the reader must
        // restore it with TextUtils.CHAR_SEQUENCE_CREATOR rather than readString.
        TextUtils.writeToParcel(description, out, flags)
        out.writeString(this.button)
        if (buttonDrawableRes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(buttonDrawableRes)
        }
        if (iconWidth == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(iconWidth)
        }
        if (iconHeight == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(iconHeight)
        }
        if (descriptionHorizontalMargin == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(descriptionHorizontalMargin)
        }
        // descriptionGravity cannot be null, so it is written bare with no flag, and the reader
        // takes it with a plain readInt.
        out.writeInt(descriptionGravity);
        if (iconTint == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(iconTint)
        }
        if (descriptionTextColor == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(descriptionTextColor)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BraveLinViewUiModel> {
            override fun createFromParcel(parcel: Parcel): BraveLinViewUiModel = run {
                // Any flag other than 0 counts as present and pulls the next int as the value.
                // This mirrors the 0/1 flags written by writeToParcel.
                val readInt = if (parcel.readInt() == 0) null else parcel.readInt()
                val readString = parcel.readString()
                val readCharSequence = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
                val readString1 = parcel.readString()
                val readInt1 = if (parcel.readInt() == 0) null else parcel.readInt()
                val readInt2 = if (parcel.readInt() == 0) null else parcel.readInt()
                val readInt3 = if (parcel.readInt() == 0) null else parcel.readInt()
                val readInt4 = if (parcel.readInt() == 0) null else parcel.readInt()
                // This is descriptionGravity, unflagged, sitting between the
                // descriptionHorizontalMargin and iconTint slots.
                val readInt5 = parcel.readInt()
                val readInt6 = if (parcel.readInt() == 0) null else parcel.readInt()
                val readInt7 = if (parcel.readInt() == 0) null else parcel.readInt()
                // The arguments are positional, so their order must match the constructor: icon,
                // title, description, button, buttonDrawableRes, iconWidth, iconHeight, margin,
                // gravity, iconTint, descriptionTextColor.
                BraveLinViewUiModel(readInt, readString, readCharSequence, readString1, readInt1, readInt2, readInt3, readInt4, readInt5, readInt6, readInt7)
            } as BraveLinViewUiModel

            override fun newArray(size: Int) = arrayOfNulls<BraveLinViewUiModel>(size)
        }
    }

}
