/*
 * Holds a categories item for the promo details list: a position, an optional header and an
 * optional list of Parcelable buttons. position is the diff key. writeToParcel and
 * createFromParcel share one layout, in which a presence flag precedes the list size and the
 * items.
 */
package app.promo.details

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem

data class PromoDetailsCategoriesUiModel(
    val position: Int,
    val header: String?,
    val buttons: List<Parcelable>?
) : DiffItem, ScreenProvider, Parcelable {

    override val diffKey: Any get() {
        return position
    }

    override fun provideScreen(): PromoDetailsItemType {
        return PromoDetailsItemType.CATEGORIES
    }

    companion object CREATOR : Parcelable.Creator<PromoDetailsCategoriesUiModel> {
        override fun createFromParcel(parcel: Parcel): PromoDetailsCategoriesUiModel {
            val position = parcel.readInt()
            val header = parcel.readString()
            // A leading 0 marks a missing list, otherwise its size and items follow
            val buttons = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<Parcelable>(size).apply {
                    repeat(size) {
                        // Each item is read with this class's class loader, and !! throws if an
                        // item comes back null.
                        add(parcel.readParcelable<Parcelable>(PromoDetailsCategoriesUiModel::class.java.classLoader)!!)
                    }
                }
            }
            return PromoDetailsCategoriesUiModel(position, header, buttons)
        }

        override fun newArray(size: Int): Array<PromoDetailsCategoriesUiModel?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(position)
        parcel.writeString(header)
        // Two buttons write 1, then 2, then the two items; null writes only 0; an empty list
        // writes 1 and 0 and reads back as an empty list, not null.
        val list = buttons
        if (list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            list.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
    }

}
