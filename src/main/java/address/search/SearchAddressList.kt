/*
 * Search result state holding the address rows to show, with value equality over the list and
 * parcel support so the state can be written out and rebuilt.
 */
package address.search

import android.os.Parcel
import android.os.Parcelable
import address.ui.AddressUiModel as SearchAddressUiModel

class SearchAddressList(val addresses: List<SearchAddressUiModel>) : SearchScreenState() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchAddressList) return false

        if (addresses != other.addresses) return false

        return true
    }

    override fun hashCode(): Int {
        return addresses.hashCode()
    }

    override fun toString(): String {
        return "Data(addresses=$addresses)"
    }

    override fun describeContents() = 0

    // The list is written as its size followed by every item
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // The count must come first, because the creator reads it to know how many rows follow;
        // for example two rows write 2, then row one, then row two.
        writeInt(addresses.size)
        for (address in addresses) {
            writeParcelable(address, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchAddressList> = object : Parcelable.Creator<SearchAddressList> {
            // The merged UiModelCreator's kind 18: the size, then each row.
            override fun createFromParcel(parcel: Parcel) = SearchAddressList(
                buildList {
                    repeat(parcel.readInt()) {
                        // Reads exactly as many rows as the count written before; a null row fails
                        // here on the non-null assertion.
                        add(parcel.readParcelable(SearchAddressList::class.java.classLoader)!!)
                    }
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<SearchAddressList?>(size)
        }
    }
}
