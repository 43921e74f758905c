/*
 * Parcelable list item holding only a conversion request, written as its name string.
 */
package bonuses

import android.os.Parcel
import android.os.Parcelable

import app.bonuses.ParcelFactory

import bonus.account.ConversionRequest

internal class TypeItem(val type: ConversionRequest) : ParcelableItem() {
    /**
     * Every TypeItem returns the same key, its class object, so any two match by key and differ
     * only through equals on the request.
     */
    override val diffKey: Any
        get() = TypeItem::class.java

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TypeItem> = ParcelFactory(15)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeItem) return false

        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }

    override fun toString(): String {
        return "InputPin(type=$type)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type.name)
    }
}
