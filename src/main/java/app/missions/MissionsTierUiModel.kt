package app.missions

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem
import app.util.CodecUtils
import roulette.model.ModelCreator

data class MissionsTierUiModel(
    val title: String,
    val description: String,
    val missions: List<Parcelable>,
    val status: BaseParcelable,
    val backgroundColor: Int,
    val textColor: Int,
    val oddBackgroundColor: Int,
    val evenBackgroundColor: Int,
    val maxMissions: List<Parcelable>,
    val differentiableId: List<@JvmSuppressWildcards Parcelable>
) : DiffItem {

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<MissionsTierUiModel> = ModelCreator(12)
    }

    /**
     * This is full equality, so a change in any field counts as changed content under the same
     * key.
     */
    override fun areContentsTheSame(other: DiffItem) = equals(other)

    /**
     * Two tiers are treated as the same item when their differentiableId lists are equal.
     */
    override fun key() = differentiableId

    /**
     * The incoming item is kept as it is.
     */
    override fun getChangePayload(other: DiffItem) = other

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        // Each list is written as its size followed by its elements. writeParcelable stores each
        // element's class, so the elements may be of mixed types.
        val missionsIterator = CodecUtils.writeListSizeAndIterator(missions, parcel)
        while (missionsIterator.hasNext()) {
            parcel.writeParcelable(missionsIterator.next() as Parcelable, flags)
        }
        // writeParcelable records the concrete subclass of status, for example Completed or
        // UnActive.
        parcel.writeParcelable(status, flags)
        parcel.writeInt(backgroundColor)
        parcel.writeInt(textColor)
        parcel.writeInt(oddBackgroundColor)
        parcel.writeInt(evenBackgroundColor)
        val maxMissionsIterator = CodecUtils.writeListSizeAndIterator(maxMissions, parcel)
        while (maxMissionsIterator.hasNext()) {
            parcel.writeParcelable(maxMissionsIterator.next() as Parcelable, flags)
        }
        val idIterator = CodecUtils.writeListSizeAndIterator(differentiableId, parcel)
        while (idIterator.hasNext()) {
            parcel.writeParcelable(idIterator.next() as Parcelable, flags)
        }
    }
}
