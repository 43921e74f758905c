/*
 * Feed model for the bonus-spend block: an id, a banner button and a list of child models, diffed
 * by id and compared with equals. The parcel layout is id, button, item count, then each item as a
 * Parcelable. The CREATOR reads these back in the same order.
 */
package app.feed.ui

import android.os.Parcel
import android.os.Parcelable
import app.content.Button2
import app.diff.DiffItem

data class BonusSpendUiModel(val id: String, val bannerButton: Button2, val items: List<Any>) : DiffItem, Parcelable {
    private val stableId: String = id


    override val diffKey: Any get() {
        return stableId
    }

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
        // The count goes first so the reader knows how many items follow; an empty list writes
        // only 0.
        out.writeInt(this.items.size)
        for (item in this.items) {
            // Every item must be Parcelable; any other element makes this cast throw
            // ClassCastException.
            out.writeParcelable(item as Parcelable, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BonusSpendUiModel> {
            override fun createFromParcel(parcel: Parcel): BonusSpendUiModel = run {
                BonusSpendUiModel(
                                parcel.readString()!!,
                                parcel.readSerializable() as Button2,
                                parcel.run {
                                    val size = readInt()
                                    val models = ArrayList<Any>(size)
                                    repeat(size) {
                                        // Items are loaded with this class's class loader, and a
                                        // null entry fails the !! check with NullPointerException.
                                        models.add(
                                            readParcelable<Parcelable>(
                                                BonusSpendUiModel::class.java.classLoader
                                            )!!
                                        )
                                    }
                                    models
                                }
                            )
            } as BonusSpendUiModel

            override fun newArray(size: Int) = arrayOfNulls<BonusSpendUiModel>(size)
        }
    }
}
