/*
 * Holds a background colour and a mission list as one BaseMissions state, and flattens it to a
 * Parcel by hand. writeToParcel emits the colour, the list size, then each mission inline. CREATOR
 * reads the same sequence and rebuilds the list through CodecUtils, so the two methods must change
 * together.
 */
package app.anniversary4

import android.os.Parcel
import android.os.Parcelable
import app.anniversary2.AnniversaryMissionUiModel
import app.util.CodecUtils

data class BackgroundMissions(
    val backgroundColor: Int,
    val missions: List<AnniversaryMissionUiModel>
) : Parcelable, BaseMissions() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(backgroundColor)
            writeInt(missions.size)
            // Missions are written one after another with no per-item marker, so the reader has to
            // consume exactly missions.size items.
            missions.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<BackgroundMissions> {
            override fun createFromParcel(parcel: Parcel): BackgroundMissions = run {
                // This first int is the one written from backgroundColor, and it goes back into
                // the same constructor slot.
                val levelProgress: Int = parcel.readInt()
                val count: Int = parcel.readInt()
                val missions: List<AnniversaryMissionUiModel> = ArrayList<AnniversaryMissionUiModel>().also {
                    var index: Int = 0
                    // The loop ends only when the index returned by readParcelableInto equals
                    // count. With a count of 0 it never runs and the list stays empty.
                    while (index != count) {
                        index = CodecUtils.readParcelableInto(AnniversaryMissionUiModel.CREATOR, parcel, it, index, 1)
                    }
                }
                BackgroundMissions(levelProgress, missions)
            }

            override fun newArray(size: Int) = arrayOfNulls<BackgroundMissions>(size)
        }
    }
}
