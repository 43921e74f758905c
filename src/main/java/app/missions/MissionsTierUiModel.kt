/*
 * Describes one tier of the missions carousel and copies it field by field through a Parcel. The
 * fields are two texts, a status object, four colours and three parcelable lists. Each list is
 * written as a size followed by its elements via writeParcelable, and createFromParcel reads them
 * back in the same order through CodecUtils.readParcelableClassInto. As a DiffItem, the tier uses
 * differentiableId as its diff key and full equality for content comparison, and it hands back the
 * new item itself as the change payload.
 */
package app.missions

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem
import app.util.CodecUtils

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
) : DiffItem, Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MissionsTierUiModel> {
            override fun createFromParcel(parcel: Parcel): MissionsTierUiModel = run {
                val firstText = parcel.readString()!!
                val secondText = parcel.readString()!!
                val firstCount = parcel.readInt()
                val firstItems = ArrayList<Parcelable>(firstCount)
                var firstIndex = 0
                // readParcelableClassInto returns the next index, and the loop stops only when
                // that index equals the count. A count of 0 reads nothing, and a count of 3 needs
                // the index to land exactly on 3.
                while (firstIndex != firstCount) {
                   firstIndex = CodecUtils.readParcelableClassInto(MissionsTierUiModel::class.java, parcel, firstItems, firstIndex, 1)
                }

                // status is read with this class's class loader, so its concrete subclass must be
                // visible to that loader. The cast and the later !! expect a non-null
                // BaseParcelable to have been written.
                val content = parcel.readParcelable<Parcelable>(MissionsTierUiModel::class.java.classLoader) as BaseParcelable?
                val firstNumber = parcel.readInt()
                val secondNumber = parcel.readInt()
                val thirdNumber = parcel.readInt()
                val fourthNumber = parcel.readInt()
                val secondCount = parcel.readInt()
                val secondItems = ArrayList<Parcelable>(secondCount)
                var secondIndex = 0
                while (secondIndex != secondCount) {
                   secondIndex = CodecUtils.readParcelableClassInto(MissionsTierUiModel::class.java, parcel, secondItems, secondIndex, 1)
                }

                val thirdCount = parcel.readInt()
                val thirdItems = ArrayList<Parcelable>(thirdCount)
                var thirdIndex = 0
                while (thirdIndex != thirdCount) {
                   thirdIndex = CodecUtils.readParcelableClassInto(MissionsTierUiModel::class.java, parcel, thirdItems, thirdIndex, 1)
                }

                // The arguments follow the constructor order, not the variable names: secondItems
                // becomes maxMissions and thirdItems becomes differentiableId.
                MissionsTierUiModel(firstText, secondText, firstItems, content!!, firstNumber, secondNumber, thirdNumber, fourthNumber, secondItems, thirdItems)
            } as MissionsTierUiModel

            override fun newArray(size: Int) = arrayOfNulls<MissionsTierUiModel>(size)
        }
    }

    override fun areContentsTheSame(other: DiffItem) = equals(other)

    /**
     * The list itself serves as the key, so a tier's identity rests on its elements.
     */
    override val diffKey: Any get() = differentiableId

    /**
     * The payload is the whole new item rather than a field-level delta.
     */
    override fun getChangePayload(other: DiffItem) = other

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        val missionsIterator = CodecUtils.writeListSizeAndIterator(missions, parcel)
        while (missionsIterator.hasNext()) {
            parcel.writeParcelable(missionsIterator.next() as Parcelable, flags)
        }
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
