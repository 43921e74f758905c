/*
 * Holds the time-slot screen's state: the selected day, loading flag, calendar model and preorder
 * banners. It can be saved to a Parcel and rebuilt from one. The helpers read the calendar's day
 * items, and writeToParcel and CREATOR must keep the same field order.
 */
package app.banner.action

import android.os.Parcel
import android.os.Parcelable
import app.calendar.ui.DayUiModel
import app.calendar.ui.ItemListUiModel
import app.parcelable.ParcelableCreator
import app.util.CodecUtils
import ui.model3.PreorderBannerUiModel

data class TimeslotsData(
    val selectedDayId: Long? = null,
    val isLoading: Boolean = false,
    val calendarTimeSlotsViewUiModel: ItemListUiModel? = null,
    val preorderBanners: List<PreorderBannerUiModel>? = null
) : UiAction(), Parcelable {

    /**
     * Returns null when no day is selected, no calendar is present or no day matches. Example: id
     * 5 with items [header, day 3, day 5] yields day 5. If ids repeat, the first match wins.
     */
    fun findSelectedDay() = calendarTimeSlotsViewUiModel?.items
        ?.filterIsInstance<DayUiModel>()
        .orEmpty()
        .firstOrNull { selectedDayId != null && it.id == selectedDayId }

    /** The calendar can be used: it has a day on offer. */
    val isCalendarAvailable: Boolean
        get() = calendarTimeSlotsViewUiModel?.items.orEmpty().any { it is DayUiModel && it.isEnabled }

    override fun toString(): String =
        "Data(selectedDayId=$selectedDayId, isLoading=$isLoading, " +
            "calendarTimeSlotsViewUiModel=$calendarTimeSlotsViewUiModel, preorderBanners=$preorderBanners)"

    override fun describeContents(): Int = 0

    /**
     * The write order must match CREATOR exactly: flag and id, loading as an int, the calendar
     * parcelable, then flag, count and each banner.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Nullable values are preceded by a presence flag
            if (selectedDayId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(selectedDayId)
            }
            writeInt(if (isLoading) 1 else 0)
            writeParcelable(calendarTimeSlotsViewUiModel, flags)
            if (preorderBanners == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The count comes before the elements so the reader knows how many banners to
                // rebuild.
                writeInt(preorderBanners.size)
                preorderBanners.forEach { it.writeToParcel(this, flags) }
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TimeslotsData> = ParcelableCreator.create { parcel ->
            TimeslotsData(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readParcelable(TimeslotsData::class.java.classLoader),
                if (parcel.readInt() == 0) null else CodecUtils.readList(parcel) { PreorderBannerUiModel.CREATOR.createFromParcel(it) },
            )
        }
    }
}
