package app.proto.rewards

import android.app.Application
import android.os.Parcel
import android.text.SpannedString
import android.text.TextUtils

/** Parcel helpers for styled text (nullable, spans kept) that the ui models share, and the process name. */
object CaretGravity {

    @JvmStatic
    fun writeSpannedString(text: CharSequence?, out: Parcel, flags: Int) = TextUtils.writeToParcel(text, out, flags)

    @JvmStatic
    fun writeTo(text: CharSequence?, out: Parcel, flags: Int) = writeSpannedString(text, out, flags)

    @JvmStatic
    fun write(text: CharSequence?, out: Parcel, flags: Int) = writeSpannedString(text, out, flags)

    @JvmStatic
    fun writeCharSequence(text: CharSequence?, out: Parcel, flags: Int) = writeSpannedString(text, out, flags)

    @JvmStatic
    fun readSpannedString(parcel: Parcel): SpannedString? =
        TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)?.let { SpannedString(it) }

    @JvmStatic
    fun readSpannedText(parcel: Parcel): SpannedString? = readSpannedString(parcel)

    @JvmStatic
    fun processName(): String = Application.getProcessName()
}
