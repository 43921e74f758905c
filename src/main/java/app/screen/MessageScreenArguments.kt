/*
 * Carries every setting of a message screen as one Parcelable value: texts as resource ids or
 * literal strings, icon and image, colours, paddings, button styles and click behaviour.
 * writeToParcel and CREATOR.createFromParcel walk the fields in one fixed order, and the two must
 * stay in step, because each field is read back by position, not by name. Nullable ints go through
 * this file's private writeNullableInt and readNullableInt pair. Enums travel as their names and
 * booleans as 0 or 1.
 */
package app.screen

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes

/**
 * Every property has a default, so callers name only what they set. A null resource or style field
 * means it was not given, while positiveButtonStyle, iconPosition, the booleans and
 * textDescriptionLeftPadding always hold a value.
 */
data class MessageScreenArguments(
    @StringRes val titleResId: Int? = null,
    @StringRes val descriptionResId: Int? = null,
    @StringRes val positiveResId: Int? = null,
    @StringRes val negativeResId: Int? = null,
    @StringRes val switcherTextResId: Int? = null,
    @DrawableRes val iconResId: Int? = null,

    @StyleRes val titleAppearance: Int? = null,
    @StyleRes val descriptionAppearance: Int? = null,
    @DrawableRes val imageResId: Int? = null,
    val imageUrl: String? = null,
    val descriptionTextLeftMargin: Int? = null,
    @ColorRes val iconResColorId: Int? = null,
    @ColorInt val titleTextColor: Int? = null,

    val titleText: CharSequence? = null,
    val descriptionText: String? = null,
    val positiveText: String? = null,
    val positiveButtonStyle: ButtonColors = ButtonColors.DEFAULT,
    val negativeButtonStyle: ButtonColors? = null,
    val negativeText: String? = null,
    val lightStatusBar: Boolean = false,

    val startLoadOnPositive: Boolean = false,

    val hideOnPositiveClick: Boolean = true,
    val hideOnNegativeClick: Boolean = true,
    val switcherText: String? = null,
    val switcherCheckedByDefault: Boolean = false,
    val textDescriptionLeftPadding: Int = 0,

    val iconPosition: IconPosition = IconPosition.TITLE,
    @ColorRes val iconTintColor: Int? = null,
    @DimenRes
    val layoutInformationPadding: Int? = null,
    @ColorRes
    val layoutInformationBackground: Int? = null,
    @ColorRes
    val buttonPositiveBackground: Int? = null,
    @ColorRes
    val descriptionBackground: Int? = null,
    @DimenRes
    val descriptionPaddings: Int? = null,
): Parcelable {
    /** The short form the loyalty screens' error handlers call: a title and a description only. */
    constructor(@StringRes titleRes: Int?, @StringRes descriptionRes: Int?) : this(titleResId = titleRes, descriptionResId = descriptionRes)

    companion object {
        // @JvmField exposes CREATOR as a static field, which is where the Android framework looks
        // for it when unparcelling.
        @JvmField
        val CREATOR: Parcelable.Creator<MessageScreenArguments> = object : Parcelable.Creator<MessageScreenArguments> {
            // Reads fields in exactly the order writeToParcel writes them. Adding, removing or
            // reordering a field on one side only shifts every later read onto the wrong bytes.
            // For example, a parcel starting [0, 1, 7, ...] gives titleResId null and then
            // descriptionResId 7.
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                MessageScreenArguments(
                    titleResId = readNullableInt(),
                    descriptionResId = readNullableInt(),
                    positiveResId = readNullableInt(),
                    negativeResId = readNullableInt(),
                    switcherTextResId = readNullableInt(),
                    iconResId = readNullableInt(),
                    titleAppearance = readNullableInt(),
                    descriptionAppearance = readNullableInt(),
                    imageResId = readNullableInt(),
                    imageUrl = readString(),
                    descriptionTextLeftMargin = readNullableInt(),
                    iconResColorId = readNullableInt(),
                    titleTextColor = readNullableInt(),
                    titleText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this),
                    descriptionText = readString(),
                    positiveText = readString(),
                    positiveButtonStyle = readString()?.let(ButtonColors::valueOf) ?: ButtonColors.DEFAULT,
                    negativeButtonStyle = if (readInt() == 0) null else readString()?.let(ButtonColors::valueOf),
                    negativeText = readString(),
                    lightStatusBar = readInt() == 1,
                    startLoadOnPositive = readInt() == 1,
                    hideOnPositiveClick = readInt() == 1,
                    hideOnNegativeClick = readInt() == 1,
                    switcherText = readString(),
                    switcherCheckedByDefault = readInt() == 1,
                    textDescriptionLeftPadding = readInt(),
                    iconPosition = readString()?.let(IconPosition::valueOf) ?: IconPosition.TITLE,
                    iconTintColor = readNullableInt(),
                    layoutInformationPadding = readNullableInt(),
                    layoutInformationBackground = readNullableInt(),
                    buttonPositiveBackground = readNullableInt(),
                    descriptionBackground = readNullableInt(),
                    descriptionPaddings = readNullableInt(),
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<MessageScreenArguments>(size)
        }
    }


    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeNullableInt(titleResId)
        writeNullableInt(descriptionResId)
        writeNullableInt(positiveResId)
        writeNullableInt(negativeResId)
        writeNullableInt(switcherTextResId)
        writeNullableInt(iconResId)
        writeNullableInt(titleAppearance)
        writeNullableInt(descriptionAppearance)
        writeNullableInt(imageResId)
        writeString(imageUrl)
        writeNullableInt(descriptionTextLeftMargin)
        writeNullableInt(iconResColorId)
        writeNullableInt(titleTextColor)

        // TextUtils.writeToParcel is used instead of writeString so that parcelable spans on the
        // title come through with the text. The reader must use TextUtils.CHAR_SEQUENCE_CREATOR to
        // match.
        TextUtils.writeToParcel(titleText, this, flags)
        writeString(descriptionText)
        writeString(positiveText)
        // Written by name. On reading, a null string falls back to ButtonColors.DEFAULT, and a
        // name that matches no constant makes valueOf throw IllegalArgumentException.
        writeString(positiveButtonStyle.name)
        // Unlike positiveButtonStyle, this field is nullable, so it gets its own 0/1 presence flag
        // before the name, in the same way as writeNullableInt.
        if (negativeButtonStyle == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(negativeButtonStyle.name)
        }
        writeString(negativeText)
        // Booleans go out as 1 or 0 and are read back with == 1, so any other int would decode as
        // false.
        writeInt(if (lightStatusBar) 1 else 0)
        writeInt(if (startLoadOnPositive) 1 else 0)
        writeInt(if (hideOnPositiveClick) 1 else 0)
        writeInt(if (hideOnNegativeClick) 1 else 0)
        writeString(switcherText)
        writeInt(if (switcherCheckedByDefault) 1 else 0)
        // This field is non-null, so it is written without a presence flag and the reader takes it
        // with a bare readInt.
        writeInt(textDescriptionLeftPadding)
        // Uses the same name scheme as the button style and falls back to IconPosition.TITLE when
        // the string read is null.
        writeString(iconPosition.name)
        writeNullableInt(iconTintColor)
        writeNullableInt(layoutInformationPadding)
        writeNullableInt(layoutInformationBackground)
        writeNullableInt(buttonPositiveBackground)
        writeNullableInt(descriptionBackground)
        writeNullableInt(descriptionPaddings)
    }
}

// Writes a presence flag (0 or 1) followed by the value when present.
private fun Parcel.writeNullableInt(value: Int?) {
    // A null becomes [0] and 5 becomes [1, 5], so the entry's length depends on presence and the
    // reader must check the flag before reading a second int.
    if (value == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeInt(value)
    }
}

// Reads a value written by writeNullableInt.
private fun Parcel.readNullableInt(): Int? = if (readInt() == 0) null else readInt()
