package app.missions

import android.os.Parcel
import android.os.Parcelable
import app.util.CodecUtils
import roulette.model.ModelCreator

data class MissionsCarouselViewUiModel(val missionTiers: ArrayList<MissionsTierUiModel>) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MissionsCarouselViewUiModel> = ModelCreator(11)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The list size is written first. Each tier is then written inline rather than through
        // writeParcelable, so no class name is stored for it.
        val iterator = CodecUtils.writeListSizeAndIterator(missionTiers, parcel)
        while (iterator.hasNext()) {
            (iterator.next() as MissionsTierUiModel).writeToParcel(parcel, flags)
        }
    }
}
