package app.anniversary4

import android.os.Parcel
import android.os.Parcelable
import app.anniversary2.AnniversaryMissionUiModel
import ui.model.UiModelCreator

internal data class Data(
    val backgroundColor: Int,
    val missions: List<AnniversaryMissionUiModel>
) : Parcelable, BaseMissions() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(backgroundColor)
            // The count comes before the items, so reading knows how many follow. An empty list
            // writes only the colour and 0.
            writeInt(missions.size)
            missions.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Data> = UiModelCreator(15)
    }
}
