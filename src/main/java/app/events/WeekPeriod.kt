/*
 * Represents the past week, ending now, as a Period that can be passed between Android components
 * in a Parcel. The no-argument constructor fills in the week title and the range. The primary
 * constructor lets CREATOR rebuild a written instance. Equality, hashing and the parcel layout all
 * cover the title, start, end and the selection flag, which select() can only set.
 */
package app.events

import android.os.Parcel
import android.os.Parcelable
import app.util4.GeneralUtils
import java.util.Calendar
import java.util.Date
import ru.av.vkusomania.R

class WeekPeriod(
    override val titleResId: Int,
    override val startDate: Long,
    override val endDate: Long,
    private var selectedByDefault: Boolean
) : Period(), Parcelable {
    constructor() : this(
        R.string.item_week_period_text,
        Calendar.getInstance().apply {
            // Adding -1 to WEEK_OF_MONTH moves back seven days, so the default range is the week
            // ending at construction time.
            add(Calendar.WEEK_OF_MONTH, -1)
        }.timeInMillis,
        Date().time,
        false
    )

    override val isSelectedByDefault: Boolean
        get() = selectedByDefault

    override fun describeContents(): Int = 0

    override fun select() {
        selectedByDefault = true
    }

    /**
     * Dates are compared to the millisecond, so two instances made by the no-argument constructor
     * at different moments are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeekPeriod) return false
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
        "Week(" +
                "titleResId=$titleResId, " +
                "startDate=$startDate, " +
                "endDate=$endDate, " +
                "isSelectedByDefault=$selectedByDefault" +
                ")"

    /**
     * Keep this sequence in step with createFromParcel. The boolean travels as an int, and any
     * non-zero value is read back as true.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(titleResId)
        out.writeLong(startDate)
        out.writeLong(endDate)
        out.writeInt(if (selectedByDefault) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WeekPeriod> = object : Parcelable.Creator<WeekPeriod> {
            // A number, start and end as longs, then the flag.
            override fun createFromParcel(parcel: Parcel) =
                WeekPeriod(parcel.readInt(), parcel.readLong(), parcel.readLong(), parcel.readInt() != 0)

            override fun newArray(size: Int) = arrayOfNulls<WeekPeriod>(size)
        }
    }
}
