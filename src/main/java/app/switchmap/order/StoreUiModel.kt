/*
 * Describes one store row on the locator screen, which can be both diffed and parceled. The diff
 * keys each row by its coordinates and compares contents with data-class equality. writeToParcel
 * and CREATOR use the same field order, and booleans are stored as 1 or 0 ints.
 */
package app.switchmap.order

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem
import app.parcelable.ParcelableCreator
import location.Coordinates
import app.store.DeliveryType
import app.store.StoreType
import storeview.FormModel

data class StoreUiModel(
    val location: Coordinates,
    val type: StoreType,
    val isSelected: Boolean,
    val storeViewUiModel: FormModel,
    val requestLocation: Coordinates?,
    val isActive: Boolean
) : DiffItem, Parcelable {

    val isEnoteka = type.code == DeliveryType.ENOTEKA

    /**
     * Two stores at the same coordinates get the same key.
     */
    override val diffKey: Any get() = location

    override fun areContentsTheSame(that: DiffItem): Boolean = this == that

    /**
     * The payload is the whole new item.
     */
    override fun getChangePayload(that: DiffItem): Any? = that

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(location)
        out.writeSerializable(type)
        out.writeInt(if (isSelected) 1 else 0)
        out.writeParcelable(storeViewUiModel, flags)
        out.writeSerializable(requestLocation)
        out.writeInt(if (isActive) 1 else 0)
    }

    companion object {
        /**
         * The !! casts throw if a field that must not be null is read back as null.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<StoreUiModel> = ParcelableCreator.create { parcel ->
            StoreUiModel(
            (parcel.readSerializable() as Coordinates?)!!,
            (parcel.readSerializable() as StoreType?)!!,
            parcel.readInt() != 0,
            parcel.readParcelable<FormModel>(StoreUiModel::class.java.classLoader)!!,
            parcel.readSerializable() as Coordinates?,
            parcel.readInt() != 0
            )
        }

        /**
         * This extension is declared in the companion, so callers must import it before using it.
         */
        fun StoreUiModel.copyWithSelection(isSelected: Boolean) = copy(
            isSelected = isSelected
        )
    }

}
