/*
 * Models a service option for the same diffed option list and makes it Parcelable. Like Delivery,
 * it reports its id and header to OptionItem. Unlike Delivery, it is never selected, and its
 * equals over all eight fields decides when the list treats an item as changed. Nullable values
 * need care in the parcel: strings use writeString and readString, the optional color uses a
 * presence flag, and the error text uses TextUtils so it round-trips as a CharSequence.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.parcelable.ParcelableCreator

class Service2(

    private val id: Int,
    private val header: String?,
    val imageUrl: String?,
    val thumbnail: String?,
    val backgroundColor: Int?,
    private val link: String,
    private val isAddressRequired: Boolean,
    private val addressErrorDescription: CharSequence?

) : OptionItem(), Parcelable {

    companion object {

        /**
         * Must mirror writeToParcel field for field. The color is read as a flag int first, and
         * only when the flag is non-zero is a second int read as the value.
         */
        @JvmField
        val CREATOR = ParcelableCreator.create { parcel ->
            Service2(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() == 1,
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
            )
        }
    }

    override fun getId(): Int = id

    override fun getHeader(): String? = header

    /**
     * Fixed at false, because a service carries no selection flag of its own.
     */
    override fun isSelected(): Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Service2) return false
        if (id != other.id) return false
        if (header != other.header) return false
        if (imageUrl != other.imageUrl) return false
        if (thumbnail != other.thumbnail) return false
        if (backgroundColor != other.backgroundColor) return false
        if (link != other.link) return false
        if (isAddressRequired != other.isAddressRequired) return false
        if (addressErrorDescription != other.addressErrorDescription) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + (header?.hashCode() ?: 0)
        result = result * 31 + (imageUrl?.hashCode() ?: 0)
        result = result * 31 + (thumbnail?.hashCode() ?: 0)
        result = result * 31 + (backgroundColor?.hashCode() ?: 0)
        result = result * 31 + link.hashCode()
        result = result * 31 + (if (isAddressRequired) 1 else 0)
        result = result * 31 + (addressErrorDescription?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Service(id=$id, header=$header, imageUrl=$imageUrl, thumbnail=$thumbnail, " +
                "backgroundColor=$backgroundColor, link=$link, isAddressRequired=$isAddressRequired, " +
                "addressErrorDescription=$addressErrorDescription)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(header)
        out.writeString(imageUrl)
        out.writeString(thumbnail)
        // The lambda writes the flag before the outer writeInt writes its result. A color of 5
        // produces 1 then 5, while null produces a single 0 with no value after it.
        out.writeInt(backgroundColor.let {
            if (it == null) 0 else {
                out.writeInt(1)
                it
            }
        })
        out.writeString(link)
        out.writeInt(if (isAddressRequired) 1 else 0)
        TextUtils.writeToParcel(addressErrorDescription, out, flags)
    }

    override fun describeContents(): Int = 0

}
