package app.feed.ui

import android.os.Parcel
import android.os.Parcelable
import app.content.Button2
import app.diff.DiffItem
import app.offers.parcel.ModelCreator

data class ObbeVoUiModel(val id: String, val bannerButton: Button2, val items: List<Any>) : DiffItem, Parcelable {
    private val stableId: String = id


    override val diffKey: Any get() {
        return stableId
    }

    /**
     * The payload is the whole new item, not a diff.
     */
    override fun getChangePayload(other: DiffItem): Any {
        return other
    }

    override fun areContentsTheSame(other: DiffItem): Boolean {
        return this == other
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.id)
        out.writeSerializable(this.bannerButton)
        // The count goes before the items so a reader knows how many follow.
        out.writeInt(this.items.size)
        for (item in this.items) {
            // Every item must be Parcelable, or this cast throws ClassCastException.
            out.writeParcelable(item as Parcelable, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ObbeVoUiModel> =
            ModelCreator(1)
    }
}
