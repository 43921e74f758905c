/*
 * Describes one day cell of the calendar: its text, enabled state, styling resources, date,
 * optional special order day and time slot, and the texts for the selected state. It is diffed by
 * its text and sent through an Android Parcel. The date and the two optional delivery objects pass
 * through Java serialization. Derived members such as dayFlags and isSpecialOrderEnabled are
 * computed from the stored fields rather than stored.
 */
package app.calendar.ui

import android.os.Parcel
import android.os.Parcelable
import app.delivery.model.SpecialOrderDay
import app.delivery.model.TimeSlot
import app.diff.DiffItem
import org.joda.time.LocalDate

data class DayUiModel(
    val id: Long,
    val value: String,
    val isEnabled: Boolean,
    val textAppearance: Int,
    val backgroundColor: Int,
    val containerBackgroundDrawableRes: Int,
    val date: LocalDate,
    val specialOrderDay: SpecialOrderDay?,
    val timeSlot: TimeSlot?,
    val isToday: Boolean,
    val flexBasisPercent: Float,
    val selectedDayText: String,
    val selectedTodayText: String?,
    val selectedPreorderText: String?,
) : DiffItem, Parcelable {

    override val diffKey: Any get() = value

    /**
     * Joda numbers Monday as 1 and Sunday as 7, so the first and third flags are true on Mondays
     * and the second and fourth on Sundays; a Wednesday (3) makes all four false. Because it is a
     * body property, it is left out of equals, copy and the parcel, and is rebuilt from date on
     * every construction.
     */
    val dayFlags = DayWeekendFlags(
        date.dayOfWeek == 1,
        date.dayOfWeek == 7,
        date.dayOfWeek == 1,
        date.dayOfWeek == 7,
    )

    /** The day holder's text: the day of the month. */
    val dayText: String get() = value

    /** The day holder's dot: under today. */
    fun isDotVisible() = isToday

    /**
     * The == true turns a null special order day or a null out-of-stock list into false.
     */
    fun isSpecialOrderEnabled() =
        specialOrderDay?.productsOutOfStock?.isNotEmpty() == true && isEnabled

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DayUiModel> = object : Parcelable.Creator<DayUiModel> {
            override fun createFromParcel(p: Parcel): DayUiModel =
                DayUiModel(
                    id = p.readLong(),
                    value = p.readString()!!,
                    isEnabled = p.readInt() != 0,
                    textAppearance = p.readInt(),
                    backgroundColor = p.readInt(),
                    containerBackgroundDrawableRes = p.readInt(),
                    date = p.readSerializable() as LocalDate,
                    specialOrderDay = p.readSerializable() as SpecialOrderDay?,
                    timeSlot = p.readSerializable() as TimeSlot?,
                    isToday = p.readInt() != 0,
                    flexBasisPercent = p.readFloat(),
                    selectedDayText = p.readString()!!,
                    selectedTodayText = p.readString(),
                    selectedPreorderText = p.readString(),
                )

            override fun newArray(size: Int): Array<DayUiModel?> = arrayOfNulls(size)
        }
    }

    /**
     * The order must match createFromParcel exactly.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(value)
        out.writeInt(if (isEnabled) 1 else 0)
        out.writeInt(textAppearance)
        out.writeInt(backgroundColor)
        out.writeInt(containerBackgroundDrawableRes)
        out.writeSerializable(date)
        out.writeSerializable(specialOrderDay)
        out.writeSerializable(timeSlot)
        out.writeInt(if (isToday) 1 else 0)
        out.writeFloat(flexBasisPercent)
        out.writeString(selectedDayText)
        out.writeString(selectedTodayText)
        out.writeString(selectedPreorderText)
    }

    override fun describeContents(): Int = 0
}
