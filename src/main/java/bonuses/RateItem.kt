/*
 * Parcelable list item holding a course, a step, a minimum and a conversion request, keyed for
 * diffing by course alone. Two rates with the same course but another step or minimum share a key
 * yet fail equals, so they count as the same item with changed content.
 */
package bonuses

import android.os.Parcel
import android.os.Parcelable

import app.bonuses.ParcelFactory

import bonus.account.ConversionRequest

internal class RateItem(val course: Int, val step: Int, val min: Int, val type: ConversionRequest) : ParcelableItem() {
    override val diffKey: Any
        get() = course

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RateItem> = ParcelFactory(16)

        internal const val TAG = "Rate"
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RateItem) return false

        if (course != other.course) return false
        if (step != other.step) return false
        if (min != other.min) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = course.hashCode()
        result = 31 * result + step.hashCode()
        result = 31 * result + min.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "$TAG(course=$course, step=$step, min=$min, type=$type)"
    }

    /**
     * The ints go first and the request last as its name string; a reader must follow this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(course)
        out.writeInt(step)
        out.writeInt(min)
        out.writeString(type.name)
    }
}
