/*
 * Pairs two optional progress models, buys and missions, for diffing and Parcel transport. In the
 * Parcel each one is preceded by a presence flag, 0 for null and 1 for a value, and the reader
 * must take them in the same order.
 */
package ui.model

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator

class ProgressUiModel(val buys: MissionProgressUiModel?, val missions: MissionProgressUiModel?) : BaseUiModel() {

    override val diffKey: Any
        get() = ProgressUiModel::class.java.simpleName

    override fun describeContents(): Int = 0
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if ((other == null) || (other !is ProgressUiModel)) return false

        if (this.buys != other.buys) return false
        if (this.missions != other.missions) return false

        return true
    }

    override fun hashCode(): Int {
        // hashCode on a null value gives 0, so when both fields are null the result is 31*0+0 = 0.
        var result = buys.hashCode()
        result = 31 * result + missions.hashCode()
        return result
    }

    override fun toString() = "ProgressUiModel(buys=$buys, missions=$missions)"

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (buys == null) out.writeInt(0)
        else {
            out.writeInt(1)
            buys.writeToParcel(out, flags)
        }

        if (missions == null) out.writeInt(0)
        else {
            out.writeInt(1)
            missions.writeToParcel(out, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ProgressUiModel> = ParcelableCreator.create { parcel ->
            val firstProgress: MissionProgressUiModel? =
                if (parcel.readInt() == 0) null else MissionProgressUiModel.CREATOR.createFromParcel(parcel)
            val secondProgress: MissionProgressUiModel? =
                if (parcel.readInt() == 0) null else MissionProgressUiModel.CREATOR.createFromParcel(parcel)
            ProgressUiModel(firstProgress, secondProgress)
        }
    }
}
