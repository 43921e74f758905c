/*
 * Holds what an offer card shows and lets it take part in list diffing and travel through a
 * Parcel. Diffing matches cards by id and compares them with data-class equality. writeToParcel
 * writes fields in declaration order and CREATOR reads them back positionally in that same order,
 * so the two must always change together.
 */
package app.ecom.offer

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem
import app.loyalty.LoyaltyType
import app.ui.args.TagViewUiModel
import feedui.ButtonUiModel
import feedui.IconUiModel

data class OfferCardUiModel(
    val id: String,
    val entryPoint: String,
    val header: String,
    val textAboveHeader: String?,
    val textBelowHeader: String?,
    val tagUiModel: TagViewUiModel,
    val iconUiModel: IconUiModel?,
    val backgroundImagePrimaryUrl: String?,
    val backgroundImageSecondaryUrl: String?,
    val backgroundColor: Int?,
    val button: ButtonUiModel?,
    val loyaltyType: LoyaltyType?,
    val subscribed: Boolean?,
) : DiffItem, Parcelable {
    /**
     * Cards with the same id count as the same item, so a change to any other field is treated as
     * an update of that item.
     */
    override val diffKey: Any get() = id

    override fun areContentsTheSame(other: DiffItem): Boolean {
        // Data-class equality compares all thirteen constructor properties; a DiffItem of another
        // type is never equal.
        return this == other
    }

    /**
     * The whole new item is returned as the payload, not a computed difference.
     */
    override fun getChangePayload(other: DiffItem): Any = other

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nullable strings go straight to writeString, which accepts null; the nullable Int, enum and
     * Boolean need explicit presence markers.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(entryPoint)
        dest.writeString(header)
        dest.writeString(textAboveHeader)
        dest.writeString(textBelowHeader)
        dest.writeParcelable(tagUiModel, flags)
        dest.writeParcelable(iconUiModel, flags)
        dest.writeString(backgroundImagePrimaryUrl)
        dest.writeString(backgroundImageSecondaryUrl)
        // A leading 1 or 0 tells the reader whether a second int follows, so a null color costs
        // one int.
        if (backgroundColor != null) {
            dest.writeInt(1)
            dest.writeInt(backgroundColor)
        } else {
            dest.writeInt(0)
        }
        dest.writeParcelable(button, flags)
        if (loyaltyType != null) {
            dest.writeInt(1)
            // The enum is stored by name and restored with valueOf, which throws if the name is
            // unknown.
            dest.writeString(loyaltyType.name)
        } else {
            dest.writeInt(0)
        }
        if (subscribed != null) {
            dest.writeInt(1)
            // Example: false writes 1 then 0, true writes 1 then 1, and null writes only 0.
            dest.writeInt(if (subscribed) 1 else 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OfferCardUiModel> {
            override fun createFromParcel(parcel: Parcel): OfferCardUiModel = run {
                // id, entryPoint, header and the tag are asserted non-null, so a parcel lacking
                // them throws NullPointerException.
                OfferCardUiModel(
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readParcelable<TagViewUiModel>(OfferCardUiModel::class.java.classLoader)!!,
                                parcel.readParcelable(OfferCardUiModel::class.java.classLoader),
                                parcel.readString(),
                                parcel.readString(),
                                if (parcel.readInt() != 0) parcel.readInt() else null,
                                parcel.readParcelable(OfferCardUiModel::class.java.classLoader),
                                if (parcel.readInt() != 0) LoyaltyType.valueOf(parcel.readString()!!) else null,
                                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
                            )
            } as OfferCardUiModel

            override fun newArray(size: Int) = arrayOfNulls<OfferCardUiModel>(size)
        }
    }
}
