/*
 * Holds the data for a short offer card and keeps three contracts in step: value equality over all
 * ten fields, a matching hash, and a parcel layout that writeToParcel produces and CREATOR reads
 * back in the same order. Equality feeds the DiffItem content check, so any field added must join
 * equals, hashCode, writeToParcel and createFromParcel together.
 */
package app.offers.parcel

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem
import app.loyalty.LoyaltyType
import app.offer.OfferUiModel
import app.ui.args.TagViewUiModel
import feedui.IconUiModel

/**
 * Model for simple short offer-promotion
 */
class ShortOffer(
    override val id: String,
    val header: String,
    val textAboveHeader: String?,
    val textBelowHeader: String?,
    val icon: IconUiModel?,
    val tag: TagViewUiModel?,
    val backgroundImageUrl: String?,
    val backgroundColor: Int?,
    val loyaltyType: LoyaltyType?,
    val subscribed: Boolean
) : DiffItem, OfferUiModel, Parcelable {
    override fun describeContents() = 0
    /**
     * The payload handed to the diff is simply the other item itself.
     */
    override fun getChangePayload(other: DiffItem): Any = other
    /**
     * A non-ShortOffer becomes null through as?, and equals then returns false, so items of
     * another type never count as the same.
     */
    override fun areContentsTheSame(other: DiffItem) = this == other as? ShortOffer

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShortOffer) return false
        return id == other.id &&
            header == other.header &&
            textAboveHeader == other.textAboveHeader &&
            textBelowHeader == other.textBelowHeader &&
            icon == other.icon &&
            tag == other.tag &&
            backgroundImageUrl == other.backgroundImageUrl &&
            backgroundColor == other.backgroundColor &&
            loyaltyType == other.loyaltyType &&
            subscribed == other.subscribed
    }

    /**
     * Folds with a multiplier of 31 over the same fields equals compares, null fields contributing
     * 0 and subscribed contributing 1 or 0, so equal offers hash equally.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + header.hashCode()
        result = 31 * result + (textAboveHeader?.hashCode() ?: 0)
        result = 31 * result + (textBelowHeader?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + (backgroundImageUrl?.hashCode() ?: 0)
        result = 31 * result + (backgroundColor?.hashCode() ?: 0)
        result = 31 * result + (loyaltyType?.hashCode() ?: 0)
        result = 31 * result + if (subscribed) 1 else 0
        return result
    }

    override fun toString() =
        "ShortOfferUiModel(id=$id, header=$header, textAboveHeader=$textAboveHeader, " +
            "textBelowHeader=$textBelowHeader, icon=$icon, tag=$tag, backgroundImageUrl=$backgroundImageUrl, " +
            "backgroundColor=$backgroundColor, loyaltyType=$loyaltyType, subscribed=$subscribed)"

    /**
     * Write order must match CREATOR.createFromParcel field for field.
     */
    override fun writeToParcel(dst: Parcel, flags: Int) = dst.run {
        writeString(id)
        writeString(header)
        writeString(textAboveHeader)
        writeString(textBelowHeader)
        writeParcelable(icon, flags)
        writeParcelable(tag, flags)
        writeString(backgroundImageUrl)
        // Nullable ints are written as a presence int and then the value: backgroundColor 5
        // becomes 1, 5 and null becomes a lone 0, which createFromParcel undoes by reading the
        // presence int first.
        if (backgroundColor == null) writeInt(0)
        else Unit.run { writeInt(1); writeInt(backgroundColor) }
        // The loyalty type goes by enum name, so renaming a constant makes LoyaltyType.valueOf
        // throw for parcels written with the previous name.
        if (loyaltyType == null) writeInt(0)
        else Unit.run { writeInt(1); writeString(loyaltyType.name) }
        writeInt(if (subscribed) 1 else 0)
    }

    companion object {
        /**
         * A {@link Parcelable.Creator} instance for the {@link Parcelable}
         * implementation of {@link ShortOffer}
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ShortOffer> = object : Parcelable.Creator<ShortOffer> {
        // id and header are read with !!, so a parcel holding null for either throws
        // NullPointerException.
        override fun createFromParcel(parcel: Parcel): ShortOffer = ShortOffer(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable<IconUiModel>(
                ShortOffer::class.java.classLoader
            ),
            parcel.readParcelable<TagViewUiModel>(
                ShortOffer::class.java.classLoader
            ),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() else null,
            if (parcel.readInt() != 0) LoyaltyType.valueOf(parcel.readString()!!) else null,
            (parcel.readInt() != 0)
        )

        override fun newArray(size: Int): Array<ShortOffer?> = arrayOfNulls(size)
    }
    }
}
