/*
 * Carries optional prize and mission progress counts, their maxima and two optional colours for
 * one promo details item, and copies them into an Android Parcel and back. writeToParcel and
 * CREATOR must agree on one layout: six nullable ints, each written as a presence flag followed by
 * the value only when present, then the names of itemType and differentiableId. Changing the
 * order, or adding a field on one side only, shifts every later read.
 */
package app.promo.details

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator

/**
 * itemType and differentiableId are both PromoDetailsItemType values but are stored separately, so
 * they may differ.
 */
data class PromoDetailsCompletionCounterUiModel(
    val prizesCount: Int?,
    val prizesMax: Int?,
    val missionsCount: Int?,
    val missionsMax: Int?,
    val textColor: Int?,
    val backgroundColor: Int?,
    override val itemType: PromoDetailsItemType,
    override val differentiableId: PromoDetailsItemType,
) : PromoItemBase() {
    companion object {
        // Creator shared by the promo detail models, selected by index
        @JvmField
        val CREATOR: Parcelable.Creator<PromoDetailsCompletionCounterUiModel> =
            ParcelableCreator.create { parcel ->
                PromoDetailsCompletionCounterUiModel(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    PromoDetailsItemType.valueOf(parcel.readString()!!),
                    PromoDetailsItemType.valueOf(parcel.readString()!!),
                )
            }
    }

    /**
     * The screen reported is whatever itemType holds, not a fixed constant.
     */
    override fun provideScreen() = itemType

    override fun toString(): String =
        "CompletionCounter(prizesCount=$prizesCount, prizesMax=$prizesMax, missionsCount=$missionsCount, " +
            "missionsMax=$missionsMax, textColor=$textColor, backgroundColor=$backgroundColor, " +
            "itemType=$itemType, differentiableId=$differentiableId)"

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: prizesCount = 3 writes 1 then 3, while a null prizesMax writes only 0, so the
     * reader skips the value read for that field.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        if (prizesCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(prizesCount)
        }
        if (prizesMax == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(prizesMax)
        }
        if (missionsCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(missionsCount)
        }
        if (missionsMax == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(missionsMax)
        }
        if (textColor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(textColor)
        }
        if (backgroundColor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(backgroundColor)
        }
        // Enums travel as their names; on read, valueOf throws IllegalArgumentException if the
        // name matches no constant, so a written name must still match a current constant.
        parcel.writeString(itemType.name)
        parcel.writeString(differentiableId.name)
    }
}
