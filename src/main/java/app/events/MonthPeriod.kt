/*
 * Represents the last month, ending now, as a Period that can be passed between Android components
 * in a Parcel. The no-argument constructor fills in the month title and the range. The primary
 * constructor lets CREATOR rebuild a written instance field by field. Equality, hashing and the
 * parcel layout all cover the title, start, end and the selection flag, which select() can only
 * set.
 */
package app.events

import android.os.Parcel
import android.os.Parcelable
import app.util4.GeneralUtils
import java.util.Calendar
import java.util.Date
import ru.av.vkusomania.R

class MonthPeriod(
    override val titleResId: Int,
    override val startDate: Long,
    override val endDate: Long,
    private var selectedByDefault: Boolean
) : Period(), Parcelable {
    /**
     * Start is now minus one calendar month and end is now; Calendar clamps the day of month, so
     * going back from the 31st into a 30-day month puts the start on the 30th.
     */
    constructor() : this(
        R.string.item_month_period_text,
        Calendar.getInstance().apply {
            add(Calendar.MONTH, -1)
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

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MonthPeriod) return false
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
        "Month(" +
                "titleResId=$titleResId, " +
                "startDate=$startDate, " +
                "endDate=$endDate, " +
                "isSelectedByDefault=$selectedByDefault" +
                ")"

    /**
     * Fields are written in the order createFromParcel reads them, and reordering either side
     * corrupts the rebuilt period.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(titleResId)
        out.writeLong(startDate)
        out.writeLong(endDate)
        out.writeInt(if (selectedByDefault) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MonthPeriod> = object : Parcelable.Creator<MonthPeriod> {
            // A number, start and end as longs, then the flag.
            override fun createFromParcel(parcel: Parcel) =
                MonthPeriod(parcel.readInt(), parcel.readLong(), parcel.readLong(), parcel.readInt() != 0)

            override fun newArray(size: Int) = arrayOfNulls<MonthPeriod>(size)
        }
    }
}
