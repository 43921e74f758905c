package app.loyalty5

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannedString
import app.common3.Tag
import app.parcel2.ModelCreator
import parcel.writeSpannedString

data class MissionsListingUiModel(
    val levelTag: Tag,
    val nextLevel: String,
    val tillNextLevel: String,
    val ordersCompleted: Int,
    val ordersMax: Int,
    val tasksCompleted: Int,
    val tasksMax: Int,
    val taskDescription: SpannedString,
    val missions: List<MissionUiModel>
) : Parcelable {
    companion object {
        /**
         * Each model in this package passes its own number to ModelCreator: 19, 20 and 21.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MissionsListingUiModel> = ModelCreator(19)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order defines the parcel layout, so reordering or adding fields must be matched by the
     * reading side.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(this.levelTag)
        out.writeString(this.nextLevel)
        out.writeString(this.tillNextLevel)
        out.writeInt(this.ordersCompleted)
        out.writeInt(this.ordersMax)
        out.writeInt(this.tasksCompleted)
        out.writeInt(this.tasksMax)
        this.taskDescription.writeSpannedString(out, flags)
        // The list is written as a count followed by each element, so an empty list writes only 0.
        out.writeInt(this.missions.size)
        for (mission in this.missions) {
            out.writeParcelable(mission, flags)
        }
    }
}
