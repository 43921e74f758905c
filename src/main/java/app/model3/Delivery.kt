/*
 * Models one selectable delivery option for a diffed option list and carries it across Android
 * parcels. The constructor values never change after creation. OptionItem reads id, header and
 * isSelected through the overridden getters. It uses the id as the diff key and this class's
 * equals to compare contents. writeToParcel and CREATOR must visit the seven fields in the same
 * order, so a new field has to be added to both at the same position.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable
import app.home.widget.DeliveryType
import app.parcelable.ParcelableCreator

class Delivery(

    private val id: Int,
    private val header: String?,
    private val isSelected: Boolean,
    private val deliveryType: DeliveryType,
    val backgroundColor: Int,
    val icon: Int,
    val deliveryTimeText: String

) : OptionItem(), Parcelable {

    companion object {

        /**
         * Reads the fields in exactly the order writeToParcel writes them, since a mismatch shifts
         * every later read. deliveryType comes back by constant name, so enumValueOf throws if
         * that name is not a DeliveryType constant. The non-null asserts throw if a null string
         * was read.
         */
        @JvmField
        val CREATOR = ParcelableCreator.create { parcel ->
            Delivery(
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt() == 1,
                enumValueOf<DeliveryType>(parcel.readString()!!),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }
    }

    override fun getId(): Int {
        return id
    }

    override fun getHeader(): String? = header

    override fun isSelected(): Boolean = isSelected

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Delivery) return false
        if (id != other.id) return false
        if (header != other.header) return false
        if (isSelected != other.isSelected) return false
        if (deliveryType != other.deliveryType) return false
        if (backgroundColor != other.backgroundColor) return false
        if (icon != other.icon) return false
        if (deliveryTimeText != other.deliveryTimeText) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + (header?.hashCode() ?: 0)
        result = result * 31 + (if (isSelected) 1 else 0)
        result = result * 31 + deliveryType.hashCode()
        result = result * 31 + backgroundColor
        result = result * 31 + icon
        result = result * 31 + deliveryTimeText.hashCode()
        return result
    }

    override fun toString(): String {
        return "Delivery(id=$id, header=$header, isSelected=$isSelected, deliveryType=$deliveryType, " +
                "backgroundColor=$backgroundColor, icon=$icon, deliveryTimeText=$deliveryTimeText)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(header)
        out.writeInt(if (isSelected) 1 else 0)
        out.writeString(deliveryType.name)
        out.writeInt(backgroundColor)
        out.writeInt(icon)
        out.writeString(deliveryTimeText)
    }

    override fun describeContents(): Int = 0

}
