/*
 * Carries an optional progress text with optional current and maximum amounts, and flattens them
 * into an Android Parcel and back. Each nullable Int is written as a presence flag followed by the
 * value, and the creator reads fields in exactly that order.
 */
package feedui

import android.os.Parcel
import android.os.Parcelable


data class AvAnniversaryProgressUiModel(
    val text: String?,
    val currentAmount: Int?,
    val maxAmount: Int?,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Field order is text, currentAmount, maxAmount; for example currentAmount 5 and maxAmount
     * null write text, 1, 5, 0, and createFromParcel must consume them in that same sequence.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(text)
        currentAmount
            ?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
        maxAmount
            ?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AvAnniversaryProgressUiModel> {
            override fun createFromParcel(source: Parcel): AvAnniversaryProgressUiModel = run {
                // Each amount reads its flag first; a 0 flag yields null without reading a value,
                // otherwise the next Int is the amount.
                AvAnniversaryProgressUiModel(
                                text = source.readString(),
                                currentAmount = if (source.readInt() == 0) null else source.readInt(),
                                maxAmount = if (source.readInt() == 0) null else source.readInt()
                            )
            } as AvAnniversaryProgressUiModel

            override fun newArray(size: Int) = arrayOfNulls<AvAnniversaryProgressUiModel>(size)
        }
    }
}
