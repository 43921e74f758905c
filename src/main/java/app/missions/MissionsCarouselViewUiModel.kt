/*
 * Carries an ordered list of mission tiers through a Parcel as a count followed by each tier's own
 * fields inline, with no class name per tier. createFromParcel reads the count and then calls the
 * tier CREATOR that many times, so both sides depend on the tier format matching exactly.
 */
package app.missions

import android.os.Parcel
import android.os.Parcelable
import app.util.CodecUtils

data class MissionsCarouselViewUiModel(val missionTiers: ArrayList<MissionsTierUiModel>) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MissionsCarouselViewUiModel> {
            override fun createFromParcel(parcel: Parcel): MissionsCarouselViewUiModel = run {
                val tierCount = parcel.readInt()
                // Each tier is read inline, as writeToParcel wrote it.
                val tiers = ArrayList<MissionsTierUiModel>(tierCount)
                repeat(tierCount) { tiers.add(MissionsTierUiModel.CREATOR.createFromParcel(parcel)) }

                MissionsCarouselViewUiModel(tiers)
            } as MissionsCarouselViewUiModel

            override fun newArray(size: Int) = arrayOfNulls<MissionsCarouselViewUiModel>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size written here is the count that createFromParcel reads first.
        val iterator = CodecUtils.writeListSizeAndIterator(missionTiers, parcel)
        while (iterator.hasNext()) {
            (iterator.next() as MissionsTierUiModel).writeToParcel(parcel, flags)
        }
    }
}
