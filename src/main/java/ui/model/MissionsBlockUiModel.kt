/*
 * Wraps a list of anniversary missions as one diffable block and writes it to a Parcel as a count
 * followed by each mission. Equality is list equality, so the diff sees a change when any mission
 * differs.
 */
package ui.model

import android.os.Parcel
import android.os.Parcelable
import app.anniversary2.AnniversaryMissionUiModel
import app.parcelable.ParcelableCreator
import app.util.CodecUtils

class MissionsBlockUiModel(missions: ArrayList<AnniversaryMissionUiModel>): BaseUiModel() {

    val missions: List<AnniversaryMissionUiModel> = missions

    /**
     * Every block shares this key, so the diff matches an old block to a new one and then compares
     * their mission lists.
     */
    override val diffKey: Any
        get() = MissionsBlockUiModel::class.java.simpleName

    override fun describeContents(): Int = 0
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if ((other == null) || (other !is MissionsBlockUiModel)) return false

        if (this.missions != other.missions) return false

        return true
    }

    override fun hashCode(): Int {
        return missions.hashCode()
    }

    override fun toString() = "MissionsBlockUiModel(missions=$missions)"

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Size first, then every mission
        out.writeInt(missions.size)
        // Missions are written without a class name, so the reader must use
        // AnniversaryMissionUiModel.CREATOR.
        missions.forEach { it.writeToParcel(out, flags) }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MissionsBlockUiModel> = ParcelableCreator.create { parcel ->
            val count: Int = parcel.readInt()
            val missions = ArrayList<AnniversaryMissionUiModel>(count).also {
                var index: Int = 0
                // The helper reads one element into the list and returns the next index.
                while (index != count) {
                    index = CodecUtils.readParcelableInto(AnniversaryMissionUiModel.CREATOR, parcel, it, index, 1)
                }
            }
            MissionsBlockUiModel(missions)
        }
    }
}
