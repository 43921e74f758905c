/*
 * Carries the timer's date format, lifecycle state and end time in epoch milliseconds, and can be
 * written to a Parcel. writeToParcel writes the format as a Serializable, the state as its enum
 * name and the end time as a long. CREATOR reads them back in that same order, so the two must
 * change together.
 */
package ui

import android.os.Parcel
import android.os.Parcelable
import java.text.DateFormat

class CountDownTimerUiModel(
    val timerDateFormat: DateFormat,
    val timerState: NavigationHostLifecycle,
    val cancelSystemEndTimeMillis: Long
) : Parcelable {

    /**
     * Returns 0, declaring no file descriptors among the contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(timerDateFormat)
        // Because the enum name is stored, valueOf fails on read if a constant is renamed or
        // removed.
        dest.writeString(timerState.name)
        dest.writeLong(cancelSystemEndTimeMillis)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CountDownTimerUiModel) return false

        if (timerDateFormat != other.timerDateFormat) return false
        if (timerState != other.timerState) return false
        if (cancelSystemEndTimeMillis != other.cancelSystemEndTimeMillis) return false

        return true
    }

    override fun hashCode(): Int {
        var result = timerDateFormat.hashCode()
        result = 31 * result + timerState.hashCode()
        result = 31 * result + cancelSystemEndTimeMillis.hashCode()
        return result
    }

    override fun toString(): String {
        return "CountDownTimerUiModel(timerDateFormat=$timerDateFormat, timerState=$timerState, " +
                "cancelSystemEndTimeMillis=$cancelSystemEndTimeMillis)"
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks up a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CountDownTimerUiModel> = object : Parcelable.Creator<CountDownTimerUiModel> {
            // The merged app.promo.banner.ParcelCreator's kind 29 (out of the build), read in the order written.
            override fun createFromParcel(parcel: Parcel) = CountDownTimerUiModel(
                parcel.readSerializable() as DateFormat,
                NavigationHostLifecycle.valueOf(parcel.readString()!!),
                parcel.readLong(),
            )

            // Builds an empty array of the requested size, as Parcelable.Creator requires.
            override fun newArray(size: Int) = arrayOfNulls<CountDownTimerUiModel>(size)
        }
    }
}
