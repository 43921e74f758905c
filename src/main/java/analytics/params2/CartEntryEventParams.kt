/*
 * Parcelable analytics data for a cart-entry event tied to a listing position. writeToParcel and
 * CREATOR must keep the same field order: three strings, the position, then an optional quantity
 * written as a presence flag followed by its value.
 */
package analytics.params2

import android.os.Parcel
import android.os.Parcelable

data class CartEntryEventParams(
    val listingPosition: Int,
    val quantityAdded: Int?,
    val screenName: String,
    val listingName: String,
    val listingContext: String
) : Parcelable {
    /**
     * Builds the event without a quantity, so quantityAdded stays null.
     */
    constructor(
        screenName: String,
        listingName: String,
        listingContext: String,
        listingPosition: Int
    ) : this(
        listingPosition = listingPosition,
        quantityAdded = null,
        screenName = screenName,
        listingName = listingName,
        listingContext = listingContext
    )

    // Hash and string form follow the screen/listing/position/quantity order
    override fun hashCode(): Int {
        // Every field of the primary constructor is mixed in, so equal instances still hash
        // equally.
        var result = screenName.hashCode()
        result = 31 * result + listingName.hashCode()
        result = 31 * result + listingContext.hashCode()
        result = 31 * result + listingPosition.hashCode()
        // A null quantity adds 0, so null and a quantity whose hash is 0 collide here.
        result = 31 * result + (quantityAdded?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "CartEntryEventParams(screenName=$screenName, listingName=$listingName, listingContext=$listingContext, " +
            "listingPosition=$listingPosition, quantityAdded=$quantityAdded)"

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(screenName)
            writeString(listingName)
            writeString(listingContext)
            writeInt(listingPosition)
            // Flag 0 means null, flag 1 means an Int follows; for example, quantity 3 writes 1,
            // then 3.
            if (quantityAdded == null) writeInt(0) else {
                writeInt(1)
                writeInt(quantityAdded)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartEntryEventParams> = object : Parcelable.Creator<CartEntryEventParams> {
            override fun createFromParcel(parcel: Parcel): CartEntryEventParams {
                // Reads in exactly the order writeToParcel wrote; a null string here throws on the
                // non-null assertion.
                val screenName = parcel.readString()!!
                val listingName = parcel.readString()!!
                val listingContext = parcel.readString()!!
                val listingPosition = parcel.readInt()
                // The flag is read first, and the value is read only when the flag is non-zero.
                val quantityAdded = if (parcel.readInt() == 0) null else parcel.readInt()
                return CartEntryEventParams(listingPosition, quantityAdded, screenName, listingName, listingContext)
            }

            override fun newArray(size: Int): Array<CartEntryEventParams?> = arrayOfNulls(size)
        }
    }
}
