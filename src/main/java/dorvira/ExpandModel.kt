/*
 * An immutable parcelable value that holds one expanded/collapsed flag for a diffed list.
 * Equality, the hash and the parcel form all depend on that flag alone, and every instance shares
 * one diff key.
 */
package dorvira

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator
import app.diff.DiffItem

/**
 * Модель состояния сворачивания и разворачивания
 */
class ExpandModel(val isExpanded: Boolean) : Parcelable, DiffItem {

    override fun areContentsTheSame(other: DiffItem): Boolean {
        return this == other
    }

    override fun getChangePayload(other: DiffItem): Any {
        return other
    }

    /**
     * Using the class as the key makes any two instances the same item, so flipping the flag shows
     * up as a change of contents.
     */
    override val diffKey: Any get() = ExpandModel::class.java

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ExpandModel> = ParcelableCreator.create { ExpandModel(it.readInt() == 1) }
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is ExpandModel -> false
            else -> this.isExpanded == other.isExpanded
        }
    }

    override fun hashCode(): Int {
        return if (isExpanded) 1 else 0
    }

    override fun toString(): String {
        return "ExpandModel(isExpanded=$isExpanded)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isExpanded) 1 else 0)
    }
}
