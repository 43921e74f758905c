/*
 * Holds a mission progress header, its text color and two counts, with value equality over all
 * four fields and Parcel round-tripping. writeToParcel and CREATOR must keep the same field order,
 * because a Parcel is read strictly in sequence.
 */
package ui.model

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator

class MissionProgressUiModel(val progressHeader: String,
                             val headerTextColor: Int,
                             val maxCount: Int,
                             val currentProgress: Int) : Parcelable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if ((other == null) || (other !is MissionProgressUiModel)) return false

        if (this.progressHeader != other.progressHeader) return false
        if (this.headerTextColor != other.headerTextColor) return false
        if (this.maxCount != other.maxCount) return false
        if (this.currentProgress != other.currentProgress) return false

        return true
    }

    /**
     * Combines the four fields as base-31 digits: for header hash h, color 1, max 2 and current 3
     * the result is ((h*31+1)*31+2)*31+3.
     */
    override fun hashCode(): Int {
        var result = progressHeader.hashCode()
        result = 31 * result + headerTextColor.hashCode()
        result = 31 * result + maxCount.hashCode()
        result = 31 * result + currentProgress.hashCode()
        return result
    }

    override fun toString() = "MissionProgressUiModel(progressHeader=$progressHeader, headerTextColor=$headerTextColor, maxCount=$maxCount, currentProgress=$currentProgress)"

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(progressHeader)
        out.writeInt(headerTextColor)
        out.writeInt(maxCount)
        out.writeInt(currentProgress)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MissionProgressUiModel> = ParcelableCreator.create { parcel ->
            val title: String? = parcel.readString()
            val progress: Int = parcel.readInt()
            val nextProgress: Int = parcel.readInt()
            val total: Int = parcel.readInt()
            MissionProgressUiModel(title!!, progress, nextProgress, total)
        }
    }
}
