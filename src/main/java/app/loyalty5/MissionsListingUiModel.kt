/*
 * Carries the data for a loyalty missions listing across a Parcel: writeToParcel writes the nine
 * fields in a fixed order, and CREATOR.createFromParcel reads them back in that same order to
 * rebuild the model. Strings and ints go straight through the Parcel, the level tag goes as a
 * Serializable, the task description goes through CaretGravity's spanned-string helpers, and the
 * missions go as a count followed by the elements.
 */
package app.loyalty5

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannedString
import app.common3.Tag
import app.proto.rewards.CaretGravity
import loyalty.ActionExtra
import app.util.CodecUtils
import java.util.ArrayList

data class MissionsListingUiModel(
    val levelTag: Tag,
    val nextLevel: String,
    val tillNextLevel: String,
    val ordersCompleted: Int,
    val ordersMax: Int,
    val tasksCompleted: Int,
    val tasksMax: Int,
    val taskDescription: SpannedString,
    val missions: List<ActionExtra>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MissionsListingUiModel> {
            // Each read must sit at the same position as its write in writeToParcel, since
            // reordering either side shifts every value after it. The !! and the non-null cast
            // throw if a null was written in those slots.
            override fun createFromParcel(parcel: Parcel): MissionsListingUiModel = run {
                val readSerializable = parcel.readSerializable() as Tag
                val readString = parcel.readString()!!
                val readString1 = parcel.readString()!!
                val readInt = parcel.readInt()
                val readInt1 = parcel.readInt()
                val readInt2 = parcel.readInt()
                val readInt3 = parcel.readInt()
                val readSpannedString = CaretGravity.readSpannedString(parcel)!!
                val readInt4 = parcel.readInt()
                val readParcelableList = ArrayList<ActionExtra>(readInt4)
                var readInt5 = 0
                // The loop ends only when the index returned by the helper equals the count read
                // above. With a count of zero the body never runs and the list stays empty.
                while (readInt5 != readInt4) {
                  readInt5 = CodecUtils.readParcelableClassInto(MissionsListingUiModel::class.java, parcel, readParcelableList, readInt5, 1)
                }
                MissionsListingUiModel(readSerializable, readString, readString1, readInt, readInt1, readInt2, readInt3, readSpannedString, readParcelableList)
            } as MissionsListingUiModel

            override fun newArray(size: Int) = arrayOfNulls<MissionsListingUiModel>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(this.levelTag)
        out.writeString(this.nextLevel)
        out.writeString(this.tillNextLevel)
        out.writeInt(this.ordersCompleted)
        out.writeInt(this.ordersMax)
        out.writeInt(this.tasksCompleted)
        out.writeInt(this.tasksMax)
        CaretGravity.writeSpannedString(this.taskDescription, out, flags)
        out.writeInt(this.missions.size)
        for (mission in this.missions) {
            out.writeParcelable(mission, flags)
        }
    }
}
