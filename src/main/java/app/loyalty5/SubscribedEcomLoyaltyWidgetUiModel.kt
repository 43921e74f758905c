/*
 * The loyalty widget as a diffable, parcelable list of items, keyed by its id. writeToParcel
 * writes the id, then the item count, then each item's fields inline through that item's own
 * writeToParcel. createFromParcel reads the id and count, then rebuilds the items with the item
 * CREATOR.
 */
package app.loyalty5

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem
import app.util.CodecUtils
import java.util.ArrayList

data class SubscribedEcomLoyaltyWidgetUiModel(
    val id: String,
    val items: List<SubscribedEcomLoyaltyItemUiModel>
) : DiffItem, Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubscribedEcomLoyaltyWidgetUiModel> {
            override fun createFromParcel(parcel: Parcel): SubscribedEcomLoyaltyWidgetUiModel = run {
                val readString = parcel.readString()!!
                val readInt = parcel.readInt()
                val readParcelableList = ArrayList<SubscribedEcomLoyaltyItemUiModel>(readInt)
                var readInt6 = 0
                // The loop stops once the index returned by the helper equals the count, so a
                // count of zero yields an empty list.
                while (readInt6 != readInt) {
                  readInt6 = CodecUtils.readParcelableInto(SubscribedEcomLoyaltyItemUiModel.CREATOR, parcel, readParcelableList, readInt6, 1)
                }
                SubscribedEcomLoyaltyWidgetUiModel(readString, readParcelableList)
            } as SubscribedEcomLoyaltyWidgetUiModel

            override fun newArray(size: Int) = arrayOfNulls<SubscribedEcomLoyaltyWidgetUiModel>(size)
        }
    }

    override val diffKey: Any
        get() = this.id

    override fun getChangePayload(other: DiffItem): Any? {
        return other
    }

    override fun areContentsTheSame(other: DiffItem): Boolean {
        // This is data-class equality, so any change inside any item makes the whole widget
        // differ.
        return this == other
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.id)
        out.writeInt(this.items.size)
        for (item in this.items) {
            item.writeToParcel(out, flags)
        }
    }
}
