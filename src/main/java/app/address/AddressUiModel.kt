/*
 * Carries one address for display and lets it pass between screens. As a DiffItem it gives list
 * diffing a key built from coordinates and id and compares items by data-class equality. As a
 * Parcelable it writes each field into a Parcel, and CREATOR reads them back. A Parcel holds no
 * field names, so writeToParcel and createFromParcel must keep the same field order, and a new
 * field needs the same position in both.
 */
package app.address

import address.AddressComponent
import address.AddressMatchType
import addressmodel.SuggestActionType
import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem
import java.io.Serializable
import location.Coordinates
import app.user.model.UserAddress

data class AddressUiModel(
    val id: String?,
    val address: String,
    val location: String,
    val distance: String?,
    val geolocation: Coordinates,
    val countryIsoCode: String,
    val countryName: String,
    val district: String?,
    val town: String?,
    val precision: AddressMatchType? = null,
    val suggestActionType: SuggestActionType? = null,
    val searchText: String? = null,
    val suggestUri: String? = null,
    val isSelected: Boolean? = false,
    val payload: UserAddress? = null,
    val components: List<AddressComponent>,
    val formattedAddress: String,
    val commentToAddress: String? = null,
) : DiffItem, Parcelable {
    /**
     * Joins latitude, longitude and id as text with no separator: 55.7, 37.6 and id a1 give
     * 55.737.6a1, and a null id adds the word null.
     */
    override val diffKey: Any get() = "" + geolocation.latitude + geolocation.longitude + id

    override fun getChangePayload(other: DiffItem) = other

    /**
     * Data-class equality compares all constructor properties, so a change to payload, components
     * or selection counts as a content change.
     */
    override fun areContentsTheSame(other: DiffItem) = this == other

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(address)
        dest.writeString(location)
        dest.writeString(distance)
        dest.writeSerializable(geolocation)
        dest.writeString(countryIsoCode)
        dest.writeString(countryName)
        dest.writeString(district)
        dest.writeString(town)
        // Nullable enums go as a flag: 0 for null, or 1 followed by the constant's name. The
        // reader turns the name back with valueOf, so the name must exist in the enum when the
        // parcel is read.
        if (precision == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(precision.name)
        }
        if (suggestActionType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(suggestActionType.name)
        }
        dest.writeString(searchText)
        dest.writeString(suggestUri)
        // A present Boolean takes two ints: false is written as 1 then 0, true as 1 then 1, and
        // null as a single 0.
        if (isSelected == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isSelected) 1 else 0)
        }
        dest.writeSerializable(payload)
        // Size first, then every component
        dest.writeInt(components.size)
        for (component in components) {
            // The reader builds the list with List(count), one readSerializable per slot, so the
            // count written just before must equal the number of objects that follow; two
            // components write 2 and then two objects.
            dest.writeSerializable(component as Serializable)
        }
        dest.writeString(formattedAddress)
        dest.writeString(commentToAddress)
    }

    companion object {
        /** Reads the fields in the order that [writeToParcel] writes them. */
        @JvmField
        val CREATOR = object : Parcelable.Creator<AddressUiModel> {
            override fun createFromParcel(parcel: Parcel) = AddressUiModel(
                parcel.readString(), parcel.readString()!!, parcel.readString()!!, parcel.readString(),
                parcel.readSerializable() as Coordinates, parcel.readString()!!, parcel.readString()!!,
                parcel.readString(), parcel.readString(),
                if (parcel.readInt() == 0) null else AddressMatchType.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else SuggestActionType.valueOf(parcel.readString()!!),
                parcel.readString(), parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readSerializable() as UserAddress?,
                List(parcel.readInt()) { parcel.readSerializable() as AddressComponent },
                parcel.readString()!!, parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<AddressUiModel>(size)
        }
    }
}
