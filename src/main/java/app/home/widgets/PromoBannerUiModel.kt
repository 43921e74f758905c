/*
 * Holds a promo banner widget, an id and a list of banner items, with value equality and Parcel
 * support. writeToParcel writes the id, the item count and then each item through writeParcelable,
 * which records each item's class. CREATOR reads the id and the count, then rebuilds that many
 * items with this class's class loader.
 */
package app.home.widgets

import android.os.Parcel
import android.os.Parcelable
import app.common.value.BaseValueObject
import app.promo.banner.PromoBannerItemUiModel

class PromoBannerUiModel(
        val id: String,
        val items: List<Parcelable>
) : BaseValueObject() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromoBannerUiModel) return false

        if (id != other.id) return false
        if (items != other.items) return false

        return true
    }

    /**
     * Computes 31 * id.hashCode() + items.hashCode(). The list hash depends on each item's hash in
     * order, so reordered items usually hash differently and never compare equal.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + items.hashCode()
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder("PromoBannerUiModel(")
                .append("id=").append(id).append(", ")
                .append("items=").append(items)
                .append(")")
        return sb.toString()
    }

    override fun stringValue(): String {
        return id
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // list size first, then each item as a parcelable
        out.writeInt(items.size)
        val iterator = items.iterator()

        while (iterator.hasNext()) {
            val next = iterator.next()
            out.writeParcelable(next, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PromoBannerUiModel> {
            override fun createFromParcel(parcel: Parcel): PromoBannerUiModel = run {
                val id = parcel.readString()!!
                // The count written by writeToParcel bounds the loop; with 0 the banner comes back
                // with an empty list. Each !! throws if an item reads as null.
                val size = parcel.readInt()
                val uiModels = ArrayList<PromoBannerItemUiModel>(size)
                repeat(size) {
                    uiModels.add(
                        parcel.readParcelable(PromoBannerUiModel::class.java.classLoader)!!
                    )
                }
                PromoBannerUiModel(
                    id = id,
                    items = uiModels
                )
            } as PromoBannerUiModel

            override fun newArray(size: Int) = arrayOfNulls<PromoBannerUiModel>(size)
        }
    }
}
