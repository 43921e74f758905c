/*
 * Holds the promo details header text, optional texts above and below it and their optional
 * colours. It acts as a diffable list item with a fixed key, and parcels itself as three strings
 * followed by three flag-prefixed colours, which CREATOR reads back in the same order.
 */
package app.promo.details

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator
import app.diff.DiffItem

data class PromoDetailsHeaderUiModel(
    val header: String,
    val textAboveHeader: String?,
    val textBelowHeader: String?,
    val textColor: Int? = null,
    val textColorAboveHeader: Int? = null,
    val textColorBelowHeader: Int? = null,
) : ScreenProvider, Parcelable {
    /**
     * Every header model shares the HEADER key, so a diff treats any two of them as the same item
     * and then compares their contents.
     */
    override val diffKey = PromoDetailsItemType.HEADER

    override fun provideScreen() = PromoDetailsItemType.HEADER

    override fun getChangePayload(other: DiffItem) = other

    /**
     * Uses data-class equality, so a change in any of the six properties counts as a content
     * change.
     */
    override fun areContentsTheSame(other: DiffItem) = this == other

    companion object {
        // Creator shared by the promo detail models, selected by index
        @JvmField
        val CREATOR: Parcelable.Creator<PromoDetailsHeaderUiModel> =
            ParcelableCreator.create { parcel ->
                PromoDetailsHeaderUiModel(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                )
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(header)
        dest.writeString(textAboveHeader)
        dest.writeString(textBelowHeader)
        // The let block ends in writeInt, which returns Unit and never null, so the run branch
        // writes 0 only when the colour itself is null.
        textColor?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run { dest.writeInt(0) }
        textColorAboveHeader?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run { dest.writeInt(0) }
        textColorBelowHeader?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run { dest.writeInt(0) }
    }
}
