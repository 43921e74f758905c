/*
 * Holds a parcelable snapshot of the address edit form. It stores each field's text and an
 * optional serializable view state for that field, the visibility and loading flags, the
 * `UserAddress` being edited, the formatted address, the components and an optional comment.
 * `writeToParcel` writes the fields in declaration order, and `CREATOR` must read them back in
 * exactly that order and encoding. `toString` labels the state as `Data(...)`.
 */
package address.edit

import android.os.Parcel
import android.os.Parcelable
import app.auth.state.SerializableValue
import app.ui.model2.UiModelCreator
import app.user.model.UserAddress
import parcel.ParcelHelpers
import java.io.Serializable

data class AddressEditState(
    val title: String,
    val apartment: String,
    val apartmentInputViewState: SerializableValue?,
    val porch: String,
    val porchInputViewState: SerializableValue?,
    val floor: String,
    val floorInputViewState: SerializableValue?,
    val intercom: String,
    val intercomInputViewState: SerializableValue?,
    val isInputFieldsVisible: Boolean,
    val isPrivateHouse: Boolean,
    val isActionButtonEnabled: Boolean,
    val isActionButtonLoading: Boolean,
    val payload: UserAddress,
    val formattedAddress: String,
    val components: List<*>,
    val commentToAddress: String?
) : AddressEditFragmentState(), Parcelable {

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int = 0

    /**
     * The output begins with `Data`, not the class name, so logs show that label.
     */
    override fun toString(): String =
        "Data(title=$title, apartment=$apartment, apartmentInputViewState=$apartmentInputViewState, " +
            "porch=$porch, porchInputViewState=$porchInputViewState, floor=$floor, " +
            "floorInputViewState=$floorInputViewState, intercom=$intercom, " +
            "intercomInputViewState=$intercomInputViewState, isInputFieldsVisible=$isInputFieldsVisible, " +
            "isPrivateHouse=$isPrivateHouse, isActionButtonEnabled=$isActionButtonEnabled, " +
            "isActionButtonLoading=$isActionButtonLoading, payload=$payload, " +
            "formattedAddress=$formattedAddress, components=$components, commentToAddress=$commentToAddress)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeString(apartment)
            // `Parcel.writeSerializable` accepts null, so an absent view state comes back as null.
            writeSerializable(apartmentInputViewState)
            writeString(porch)
            writeSerializable(porchInputViewState)
            writeString(floor)
            writeSerializable(floorInputViewState)
            writeString(intercom)
            writeSerializable(intercomInputViewState)
            // Each Boolean is written as an int, with true as 1 and false as 0. The reader must
            // convert the four ints back in the same order.
            writeInt(if (isInputFieldsVisible) 1 else 0)
            writeInt(if (isPrivateHouse) 1 else 0)
            writeInt(if (isActionButtonEnabled) 1 else 0)
            writeInt(if (isActionButtonLoading) 1 else 0)
            // The address is written with Java serialization.
            writeSerializable(payload)
            writeString(formattedAddress)
            // The helper receives the list and the parcel and returns an iterator. Each element
            // must be `Serializable`: a null or any other value fails the cast and throws. An
            // empty list writes only what the helper writes.
            val iterator = ParcelHelpers.writeListSizeAndIterator(components, this)
            while (iterator.hasNext()) {
                writeSerializable(iterator.next() as Serializable)
            }
            // This nullable string is the last field, so the reader must read it after the
            // components.
            writeString(commentToAddress)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressEditState> = UiModelCreator(9)
    }
}
