/*
 * Holds the early delivery option and parcels it as the code, the switch state, the name, the
 * description, the chosen time in epoch milliseconds, then the count of offered times and each
 * pair of text and milliseconds.
 */
package app.ui.model2

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import ui.model.BaseUiModel

/**
 * The order's early delivery option: a switch row ([isShowOptions]) whose chips are the times offered, each by its
 * shown text ([earlyDeliveryTimes]), the chosen one [selectedEarlyDeliveryTime].
 */
data class EarlyDeliveryTimeUiModel(
    val featureCode: String,
    val isShowOptions: Boolean,
    val orderFeatureName: String,
    val orderFeatureDescription: String,
    val selectedEarlyDeliveryTime: Date?,
    val earlyDeliveryTimes: Map<String, Date>,
) : BaseUiModel() {
    override val diffKey: Any get() = featureCode

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(featureCode)
        dest.writeInt(if (isShowOptions) 1 else 0)
        dest.writeString(orderFeatureName)
        dest.writeString(orderFeatureDescription)
        // No chosen time is written as -1, which the reader turns back into null.
        dest.writeLong(selectedEarlyDeliveryTime?.time ?: -1L)
        dest.writeInt(earlyDeliveryTimes.size)
        // Pairs follow the map's iteration order, each text before its milliseconds.
        earlyDeliveryTimes.forEach { (text, date) -> dest.writeString(text); dest.writeLong(date.time) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EarlyDeliveryTimeUiModel> {
            override fun createFromParcel(parcel: Parcel): EarlyDeliveryTimeUiModel {
                val featureCode = parcel.readString().orEmpty()
                val isShowOptions = parcel.readInt() != 0
                val name = parcel.readString().orEmpty()
                val description = parcel.readString().orEmpty()
                val selected = parcel.readLong().takeIf { it != -1L }?.let(::Date)
                // A LinkedHashMap keeps the chips in the order they were written, so three pairs
                // read back as three chips in the same sequence.
                val times = LinkedHashMap<String, Date>()
                // The count read first says how many pairs follow, and zero gives an empty map.
                repeat(parcel.readInt()) { times[parcel.readString().orEmpty()] = Date(parcel.readLong()) }
                return EarlyDeliveryTimeUiModel(featureCode, isShowOptions, name, description, selected, times)
            }

            override fun newArray(size: Int) = arrayOfNulls<EarlyDeliveryTimeUiModel>(size)
        }
    }
}
