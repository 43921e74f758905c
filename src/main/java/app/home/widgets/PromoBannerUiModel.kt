package app.home.widgets

import android.os.Parcel
import android.os.Parcelable
import app.common.value.BaseValueObject

class PromoBannerUiModel(
        val id: String,
        val items: List<Parcelable>
) : BaseValueObject() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromoBannerUiModel) return false

        if (id != other.id) return false
        // List equality is ordered and relies on each item's own equals.
        if (items != other.items) return false

        return true
    }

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

    override fun stringValue(): String? {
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
            // Each item carries its own class name, so the list may mix Parcelable types. The
            // category block, by contrast, writes its items in place.
            out.writeParcelable(next, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = UiModelCreator<PromoBannerUiModel>(8)
    }
}
