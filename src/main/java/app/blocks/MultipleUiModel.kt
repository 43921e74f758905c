/*
 * Holds a titled group of quests for the feed, keyed by its id for diffing, and writes and reads
 * itself through a Parcel. Fields go out as id, title, quest count, then each quest, and CREATOR
 * reads them back in that same order, so both sides must change together.
 */
package app.blocks

import android.os.Parcel
import android.os.Parcelable
import app.feed.ui.QuestUiModel
import app.util.CodecUtils

data class MultipleUiModel(
    val id: String,
    val title: String,
    val quests: ArrayList<QuestUiModel>
) : ItemsWrapper() {

    override val diffKey: Any = id

    /**
     * Compares id, title and quests only, and the quest lists are compared element by element by
     * ArrayList equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MultipleUiModel) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (quests != other.quests) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + quests.hashCode()
        return result
    }

    override fun toString(): String {
        return "Multiple(id=$id, title=$title, quests=$quests)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)

        // CREATOR reads an int count before the quests, so the size must reach the parcel before
        // the first quest.
        for (quest in CodecUtils.writeListSizeAndIterator(quests, out)) {
            out.writeParcelable(quest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultipleUiModel> = object : Parcelable.Creator<MultipleUiModel> {
            override fun createFromParcel(parcel: Parcel): MultipleUiModel {
                // A null string or quest in the parcel fails here with a NullPointerException from
                // the non-null assertions.
                return MultipleUiModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    ArrayList<QuestUiModel>().apply { repeat(parcel.readInt()) { add(parcel.readParcelable<QuestUiModel>(QuestUiModel::class.java.classLoader)!!) } }
                )
            }

            override fun newArray(size: Int): Array<MultipleUiModel?> = arrayOfNulls(size)
        }
    }
}
