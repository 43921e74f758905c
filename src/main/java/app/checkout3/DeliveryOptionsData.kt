/*
 * Models the time-slot screen's state as a sealed type: a loading object, or a data class holding
 * the delivery types, the picker model and the display texts and sums. The data class parcels
 * itself by hand. writeToParcel writes the fields in a fixed order and CREATOR reads them back in
 * that same order, so any added, removed or reordered field needs both changed together.
 */
package app.checkout3

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.delivery.model.DeliveryTime
import app.store3.StateParcelable
import delivery4.DeliveryAddress
import kotlinx.parcelize.Parcelize
import pickerview.PickerUiModel

/** What the time slots screen shows: [LoadingState] until the delivery types come, then [DeliveryOptionsData]. */
sealed class TimeSlotsState : StateParcelable

/** The delivery types and their slots are loading: the shimmers run. */
@Parcelize
object LoadingState : TimeSlotsState()

/** The delivery types' days and slots in the picker, with the chosen slot's delivery type, sums and warning. */
data class DeliveryOptionsData(
    val deliveryTypes: List<DeliveryAddress>,
    val pickerUiModel: PickerUiModel,
    @DrawableRes
    val deliveryTypeIconResId: Int,
    @ColorRes
    val deliveryTypeIconBackgroundColorRes: Int,
    val minSumText: String,
    val isHighDemandVisible: Boolean,
    val textHighDemand: String?,
    val sumToFreeDeliveryText: String?,
    val buttonActionText: String,
    val isButtonActionLoading: Boolean,
    val textDeliveryType: String,
    val warningText: String?,
    val unavailableTimeSlots: List<DeliveryTime>,
    val minSum: Int?,
    val sumToFreeDelivery: Int?,
    val textDeliveryMin: String?,
    val textDeliveryFreeFrom: String?,
    val textDeliveryDisplayName: String?,
) : TimeSlotsState(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in declaration order. CREATOR reads them back by position, so if the two
     * orders differ, every later field is misread.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each list goes out as its size followed by each item as Serializable, so every
        // DeliveryAddress and DeliveryTime must be Serializable.
        out.writeInt(deliveryTypes.size)
        for (deliveryType in deliveryTypes) {
            out.writeSerializable(deliveryType)
        }
        out.writeParcelable(pickerUiModel, flags)
        out.writeInt(deliveryTypeIconResId)
        out.writeInt(deliveryTypeIconBackgroundColorRes)
        out.writeString(minSumText)
        // Booleans are stored as 1 or 0 and read back as true for any value other than 0.
        out.writeInt(if (isHighDemandVisible) 1 else 0)
        out.writeString(textHighDemand)
        out.writeString(sumToFreeDeliveryText)
        out.writeString(buttonActionText)
        out.writeInt(if (isButtonActionLoading) 1 else 0)
        out.writeString(textDeliveryType)
        out.writeString(warningText)
        out.writeInt(unavailableTimeSlots.size)
        for (timeSlot in unavailableTimeSlots) {
            out.writeSerializable(timeSlot)
        }
        // A nullable Int is written as a presence flag, then the value. minSum = 500 writes 1,
        // 500, while null writes only 0.
        if (minSum == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(minSum)
        }
        if (sumToFreeDelivery == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(sumToFreeDelivery)
        }
        out.writeString(textDeliveryMin)
        out.writeString(textDeliveryFreeFrom)
        out.writeString(textDeliveryDisplayName)
    }

    companion object {
        /** Реализация [Parcelable.Creator] для [DeliveryOptionsData]: reads the fields back in [writeToParcel]'s order. */
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeliveryOptionsData> {
            override fun createFromParcel(parcel: Parcel): DeliveryOptionsData {
                // Reads the presence flag and only then the value, matching the flag-first layout.
                // For the written pair 1, 500 it returns 500, and for a lone 0 it returns null.
                fun nullableInt() = if (parcel.readInt() == 0) null else parcel.readInt()
                // Arguments are evaluated left to right and each read takes the next value, so
                // this order is the wire format. The !! reads rely on writeToParcel having written
                // non-null values there, which holds because those fields are non-null.
                return DeliveryOptionsData(
                    List(parcel.readInt()) { parcel.readSerializable() as DeliveryAddress },
                    parcel.readParcelable(PickerUiModel::class.java.classLoader)!!,
                    parcel.readInt(), parcel.readInt(), parcel.readString()!!, parcel.readInt() != 0,
                    parcel.readString(), parcel.readString(), parcel.readString()!!, parcel.readInt() != 0,
                    parcel.readString()!!, parcel.readString(),
                    List(parcel.readInt()) { parcel.readSerializable() as DeliveryTime },
                    nullableInt(), nullableInt(), parcel.readString(), parcel.readString(), parcel.readString(),
                )
            }

            // Arrays made for the platform start with every slot null.
            override fun newArray(size: Int): Array<DeliveryOptionsData?> = arrayOfNulls(size)
        }
    }
}
