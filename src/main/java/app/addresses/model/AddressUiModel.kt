/*
 * Holds an address in screen form and writes it into a Parcel field by field; the CREATOR
 * companion rebuilds it on the read side.
 */
package app.addresses.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import location.Coordinates
import parcel.ParcelWriter
import app.ui.model2.UiModelCreator
import useraddress.AddressComponent

data class AddressUiModel(
    val id: String?,
    val addressFirstLine: String,
    val addressSecondLine: String,
    val location: Coordinates,
    val isDefault: Boolean,
    val countryIsoCode: String,
    val countryName: String,
    val district: String?,
    val town: String?,
    val formattedAddress: String,
    val addressComponents: List<@JvmWildcard AddressComponent>,
    val commentToAddress: String?
) : Parcelable {

    /**
     * No file descriptors are written, so the contents flag is 0.
     */
    override fun describeContents(): Int = 0

    /**
     * The read side must consume values in exactly this order, so adding or moving a field means
     * changing both sides together; isDefault travels as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(addressFirstLine)
        out.writeString(addressSecondLine)
        out.writeSerializable(location)
        out.writeInt(if (isDefault) 1 else 0)
        out.writeString(countryIsoCode)
        out.writeString(countryName)
        out.writeString(district)
        out.writeString(town)
        out.writeString(formattedAddress)
        val iterator = ParcelWriter.writeSizeAndIterate(addressComponents, out)
        while (iterator.hasNext()) {
            // A component that isn't Serializable makes this cast throw ClassCastException.
            out.writeSerializable(iterator.next() as Serializable?)
        }
        out.writeString(commentToAddress)
    }

    companion object CREATOR : Parcelable.Creator<AddressUiModel> by UiModelCreator(6)
}
