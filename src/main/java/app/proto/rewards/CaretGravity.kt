package app.proto.rewards

import android.app.Application
import android.os.Parcel
import android.text.SpannedString
import android.text.TextUtils
import kotlinx.parcelize.Parceler

/** Parcel helpers for styled text (nullable, spans kept) that the ui models share, and the process name. */
object CaretGravity : Parceler<SpannedString?> {
    /** As the `@Parcelize` models' parceler of their styled texts. */
    override fun create(parcel: Parcel): SpannedString? = readSpannedString(parcel)

    override fun SpannedString?.write(parcel: Parcel, flags: Int) = writeSpannedString(this, parcel, flags)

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
