/*
 * Holds one anniversary mission card for a list. It identifies itself to the diffing code by id,
 * compares content through equals over all five fields, and can travel through a Parcel.
 * writeToParcel and CREATOR must keep the same field order, because a Parcel is read back
 * positionally.
 */
package app.anniversary2

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem

class AnniversaryMissionUiModel(

    /**
     * цвет заголовка задания.
     * */
    val textColor: Int,

    /**
     * Уникальный код задания.
     * */
    val id: String,

    /**
     * Ссылка на изображение, которое отображается на карточке элемента списка
     * для данного задания.
     * */
    val missionImageUrl: String,

    /**
     * описание задания.
     * */
    val missionTitle: String,

    /**
     * признак выполнения задания.
     * */
    val isAccomplished: Boolean,

) : Parcelable, DiffItem {

    override val diffKey: Any get() {
        return id
    }

    /**
     * The payload handed over on a content change is simply the new item itself.
     */
    override fun getChangePayload(other: DiffItem): Any {
        return other
    }

    override fun areContentsTheSame(other: DiffItem): Boolean {
        // Relies on equals below, so a change in any of the five fields, colour included, counts
        // as a content change.
        return this == other
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnniversaryMissionUiModel) return false

        if (id != other.id) return false
        if (missionImageUrl != other.missionImageUrl) return false
        if (isAccomplished != other.isAccomplished) return false
        if (missionTitle != other.missionTitle) return false
        if (textColor != other.textColor) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the fields in the same order as equals with the usual 31 multiplier; the flag
        // adds 1 or 0.
        var result = id.hashCode()
        result = 31 * result + missionImageUrl.hashCode()
        result = 31 * result + (if (isAccomplished) 1 else 0)
        result = 31 * result + missionTitle.hashCode()
        result = 31 * result + textColor.hashCode()
        return result
    }

    override fun toString(): String {
        return "AnniversaryMissionUiModel(" +
            "id=$id, " +
            "missionImageUrl=$missionImageUrl, " +
            "isAccomplished=$isAccomplished, " +
            "missionTitle=$missionTitle, " +
            "textColor=$textColor" +
            ")"
    }

    /**
     * Writes the id, image URL, flag as 1 or 0, title and then colour; createFromParcel reads them
     * back in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(missionImageUrl)
        out.writeInt(if (isAccomplished) 1 else 0)
        out.writeString(missionTitle)
        out.writeInt(textColor)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<AnniversaryMissionUiModel> {
            override fun createFromParcel(parcel: Parcel): AnniversaryMissionUiModel = run {
                // The local names do not match the values: these read, in turn, the id, image URL,
                // flag, title and colour, and are passed positionally so each lands in the field
                // it came from.
                val title: String? = parcel.readString()
                val description: String? = parcel.readString()
                val completed: Boolean = (parcel.readInt()) != (0)
                val iconUrl: String? = parcel.readString()
                val id: Int = parcel.readInt()
                // A null string read from the Parcel makes !! throw here.
                AnniversaryMissionUiModel(id, title!!, description!!, iconUrl!!, completed)
            } as AnniversaryMissionUiModel

            override fun newArray(size: Int) = arrayOfNulls<AnniversaryMissionUiModel>(size)
        }
    }
}
