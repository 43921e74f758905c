/*
 * Parcelable list item carrying a conversion request plus a course, a minimum and optional initial
 * and target amounts. It is keyed for diffing by its request alone, so an item whose amounts
 * change keeps its key and shows up as changed content through equals. writeToParcel fixes the
 * layout any reader must follow.
 */
package bonuses

import android.os.Parcel
import android.os.Parcelable

import app.bonuses.ParcelFactory

import bonus.account.ConversionRequest

internal class InputItem(
    val type: ConversionRequest,
    val course: Int,
    val minimal: Int,
    val initial: Int?,
    val target: Int?,
) : ParcelableItem() {
    override val diffKey: Any
        get() = type

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<InputItem> = ParcelFactory(14)

        internal const val TAG = "Input"
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InputItem) return false

        if (type != other.type) return false
        if (course != other.course) return false
        if (minimal != other.minimal) return false
        if (initial != other.initial) return false
        if (target != other.target) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + course.hashCode()
        result = 31 * result + minimal.hashCode()
        result = 31 * result + (initial?.hashCode() ?: 0)
        result = 31 * result + (target?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "$TAG(" +
                "type=$type, course=$course, minimal=$minimal, initial=$initial, target=$target" +
                ")"
    }

    /**
     * Field order here is the wire layout: a reader must take the name, course, minimal, then each
     * flag-and-value pair in this sequence.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type.name)
        out.writeInt(course)
        out.writeInt(minimal)
        // nullable values are written as a presence flag, followed by the value when present
        if (initial == null) out.writeInt(0) else out.writeInt(1).run { out.writeInt(initial) }
        // For initial = null and target = 7, the values after minimal are 0, 1, 7.
        if (target == null) out.writeInt(0) else out.writeInt(1).run { out.writeInt(target) }
    }
}
