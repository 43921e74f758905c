/*
 * Describes a user-chosen date range as a Period that can be passed between Android components in
 * a Parcel. The range holds a title resource, a start and an end as epoch milliseconds, and a
 * selection flag that select() can only turn on. Equality, hashing and the parcel layout all cover
 * the same four fields, so a copy rebuilt by CREATOR compares equal to the instance that was
 * written.
 */
package app.events

import android.os.Parcel
import android.os.Parcelable
import app.util4.GeneralUtils
import java.util.Date
import ru.av.vkusomania.R

/**
 * When omitted, start and end each take the current time at construction, read separately, so a
 * default instance spans an empty or near-empty range.
 */
class CustomPeriod(
    override val titleResId: Int = R.string.item_custom_period_text,
    override val startDate: Long = Date().time,
    override val endDate: Long = Date().time,
    private var selectedByDefault: Boolean = false
) : Period(), Parcelable {
    override val isSelectedByDefault: Boolean
        get() = selectedByDefault

    override fun describeContents(): Int = 0

    override fun select() {
        selectedByDefault = true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomPeriod) return false
        if (titleResId != other.titleResId) return false
        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false
        if (selectedByDefault != other.selectedByDefault) return false
        return true
    }

    override fun hashCode(): Int {
        var hash = titleResId.hashCode() * 31
        hash = GeneralUtils.hashCombineLong(startDate, hash, 31)
        hash = GeneralUtils.hashCombineLong(endDate, hash, 31)
        hash += if (selectedByDefault) 1 else 0
        return hash
    }

    override fun toString(): String =
        "Custom(" +
                "titleResId=$titleResId, " +
                "startDate=$startDate, " +
                "endDate=$endDate, " +
                "isSelectedByDefault=$selectedByDefault" +
                ")"

    /**
     * The write order must stay in step with createFromParcel, which reads the fields back by
     * position, relying on Kotlin evaluating arguments left to right.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(titleResId)
        out.writeLong(startDate)
        out.writeLong(endDate)
        out.writeInt(if (selectedByDefault) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomPeriod> = object : Parcelable.Creator<CustomPeriod> {
            // A number, start and end as longs, then the flag.
            override fun createFromParcel(parcel: Parcel) =
                CustomPeriod(parcel.readInt(), parcel.readLong(), parcel.readLong(), parcel.readInt() != 0)

            override fun newArray(size: Int) = arrayOfNulls<CustomPeriod>(size)
        }
    }
}
