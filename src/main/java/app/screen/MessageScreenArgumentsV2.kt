/*
 * A smaller Parcelable set of message-screen settings: title, description and positive-button
 * text, each as a resource id or a literal, plus icon, tint, a MessageStyle and the
 * hideOnPositiveClick flag. As in MessageScreenArguments, writeToParcel and createFromParcel must
 * list the fields in the same order. Nullable ints use a presence-flag pair, the enum travels by
 * name and the boolean as 0 or 1.
 */
package app.screen

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * No property has a default, so each caller supplies all ten values.
 */
data class MessageScreenArgumentsV2(
    @StringRes
    val titleResId: Int?,
    @StringRes
    val descriptionResId: Int?,
    @StringRes
    val positiveResId: Int?,

    val titleText: CharSequence?,
    val descriptionText: String?,

    val positiveText: String?,

    @DrawableRes
    val iconResId: Int?,
    @ColorRes
    val iconTintColorResId: Int?,
    val style: MessageStyle,

    val hideOnPositiveClick: Boolean,
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessageScreenArgumentsV2> = object : Parcelable.Creator<MessageScreenArgumentsV2> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // style is read with !! and valueOf because writeToParcel always writes a name.
                // There is no fallback as in MessageScreenArguments, and a name that matches no
                // constant throws IllegalArgumentException.
                MessageScreenArgumentsV2(
                    titleResId = readNullableInt(),
                    descriptionResId = readNullableInt(),
                    positiveResId = readNullableInt(),
                    titleText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this),
                    descriptionText = readString(),
                    positiveText = readString(),
                    iconResId = readNullableInt(),
                    iconTintColorResId = readNullableInt(),
                    style = MessageStyle.valueOf(readString()!!),
                    hideOnPositiveClick = readInt() == 1
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<MessageScreenArgumentsV2>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeNullableInt(titleResId)
        writeNullableInt(descriptionResId)
        writeNullableInt(positiveResId)
        TextUtils.writeToParcel(titleText, out, flags)
        writeString(descriptionText)
        writeString(positiveText)
        writeNullableInt(iconResId)
        writeNullableInt(iconTintColorResId)
        writeString(style.name)
        writeInt(if (hideOnPositiveClick) 1 else 0)
    }
}

// Writes a presence flag (0 or 1) followed by the value when present.
private fun Parcel.writeNullableInt(value: Int?) {
    // These copies are needed because a private top-level function is visible only within its own
    // file. They must keep the same 0/1 flag layout as the reader below.
    if (value == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeInt(value)
    }
}

// Reads a value written by writeNullableInt.
private fun Parcel.readNullableInt(): Int? = if (readInt() == 0) null else readInt()
