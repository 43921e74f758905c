/*
 * Holds a fully configured delivery: the address, its display text, the time slot text, an
 * optional warning and a list of unavailable products. It writes these to a Parcel and restores
 * them field by field.
 */
package app.delivery.state

import android.os.Parcel
import app.parcelable.ParcelableCreator
import app.user.model.UserAddress
import app.util.CodecUtils
import java.io.Serializable

/**
 * Состояние с настроенными данными доставки
 *
 * @param addressText текст адреса
 * @param timeSlotText текст о времени доставки
 * @param warningText текст предупреждения
 */
data class FullDataState(
    val address: UserAddress,
    val addressText: String,
    val timeSlotText: String,
    val warningText: String?,
    val unavailableProducts: List<Serializable>,
) : DeliveryScreenState() {
    companion object {
        /**
         * Reads the fields in the same order writeToParcel writes them; addressText and
         * timeSlotText must not be null, while warningText may be.
         */
        @JvmField
        val CREATOR = ParcelableCreator.create { parcel ->
            FullDataState(
                parcel.readSerializable() as UserAddress,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                CodecUtils.readList(parcel) { it.readSerializable()!! },
            )
        }
    }

    override fun toString(): String {
        return "FullData(address=$address, addressText=$addressText, timeSlotText=$timeSlotText, " +
            "warningText=$warningText, unavailableProducts=$unavailableProducts)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(address)
        dest.writeString(addressText)
        dest.writeString(timeSlotText)
        dest.writeString(warningText)
        // Each element is then written with writeSerializable, so any element that is not
        // Serializable fails the cast here.
        val iterator = CodecUtils.writeListSizeAndIterator(unavailableProducts, dest)
        while (iterator.hasNext()) {
            dest.writeSerializable(iterator.next() as Serializable)
        }
    }

}
