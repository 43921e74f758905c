/*
 * Holds the cart tab's counter, title, loading flag and badge flag, and turns them into a Parcel
 * and back. writeToParcel writes counter, isLoading, tabTitle and hasIndicatorBadge in that order,
 * and CREATOR reads them back in the same order, which is not the constructor order. Any change to
 * one side must be mirrored on the other.
 */
package carttab.state

import android.os.Parcel
import android.os.Parcelable

data class CartTabInfoState(
    val counter: Int?,
    val tabTitle: String?,
    val isLoading: Boolean,
    val hasIndicatorBadge: Boolean,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun hashCode(): Int {
        // Each field is added and then multiplied by 31. For example, counter null, isLoading
        // true, tabTitle null and no badge gives 0, then 31, then 961, then 961.
        var result = (counter?.hashCode() ?: 0) * 31
        result = (result + if (isLoading) 1 else 0) * 31
        result = (result + (tabTitle?.hashCode() ?: 0)) * 31
        return result + if (hasIndicatorBadge) 1 else 0
    }

    override fun toString(): String =
        "CartTabInfoState(counter=" + counter + ", isLoading=" + isLoading + ", tabTitle=" + tabTitle +
            ", hasIndicatorBadge=" + hasIndicatorBadge + ")"

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeNullableInt(counter)
            writeBooleanAsInt(isLoading)
            writeString(tabTitle)
            writeBooleanAsInt(hasIndicatorBadge)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CartTabInfoState> =
            object : Parcelable.Creator<CartTabInfoState> {
            override fun createFromParcel(parcel: Parcel): CartTabInfoState {
                // The first int is the presence flag: 0 means null with no value after it, and
                // anything else means the next int is the counter.
                val counter = if (parcel.readInt() == 0) null else parcel.readInt()
                val isLoading = parcel.readInt() != 0
                // Arguments are evaluated left to right, so the title is read before the badge
                // flag, matching the write order.
                return CartTabInfoState(counter, parcel.readString(), isLoading, parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<CartTabInfoState?> = arrayOfNulls(size)
        }
    }

    // A null value is written as a single 0; otherwise a 1 flag is followed by the value.
    private fun Parcel.writeNullableInt(value: Int?) {
        if (value == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(value)
        }
    }

    private fun Parcel.writeBooleanAsInt(value: Boolean) {
        writeInt(if (value) 1 else 0)
    }
}
