/*
 * Describes one mission card in the promo details: a header, spanned texts above it and as a
 * description, an image string, optional colours and an optional gradient. It parcels itself in a
 * fixed order that CREATOR replays: header, the two spanned texts via CaretGravity, image, two
 * flag-prefixed colours, the gradient switch, two flag-prefixed gradient colours, then the two
 * enum names. Any reorder must be made on both sides.
 */
package app.promo.details

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannedString
import app.parcelable.ParcelableCreator
import app.proto.rewards.CaretGravity

/**
 * gradientStartColor and gradientEndColor are nullable independently of showGradient, so the
 * switch can be on while either colour is absent.
 */
data class PromoDetailsMissionUiModel(
    val header: String,
    val textAboveHeader: SpannedString?,
    val description: SpannedString?,
    val image: String,
    val backgroundColor: Int?,
    val textColor: Int?,
    val showGradient: Boolean,
    val gradientStartColor: Int?,
    val gradientEndColor: Int?,
    override val itemType: PromoDetailsItemType,
    override val differentiableId: PromoDetailsItemType,
) : PromoItemBase() {
    companion object {
        // Creator shared by the promo detail models, selected by index
        @JvmField
        val CREATOR: Parcelable.Creator<PromoDetailsMissionUiModel> =
            ParcelableCreator.create { parcel ->
                PromoDetailsMissionUiModel(
                    parcel.readString()!!,
                    CaretGravity.readSpannedString(parcel),
                    CaretGravity.readSpannedString(parcel),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    PromoDetailsItemType.valueOf(parcel.readString()!!),
                    PromoDetailsItemType.valueOf(parcel.readString()!!),
                )
            }
    }

    /**
     * The screen comes from itemType, so the same class can stand for whichever item type it is
     * built with.
     */
    override fun provideScreen() = itemType

    /**
     * Spanned fields print through their own toString, so span styling does not appear in this
     * output.
     */
    override fun toString(): String =
        "MissionDetails(header=$header, textAboveHeader=$textAboveHeader, description=$description, " +
            "image=$image, backgroundColor=$backgroundColor, textColor=$textColor, " +
            "showGradient=$showGradient, gradientStartColor=$gradientStartColor, " +
            "gradientEndColor=$gradientEndColor, itemType=$itemType, differentiableId=$differentiableId)"

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // header and image are non-null, and the reader applies !! to both strings, so they must
        // be present in the parcel.
        dest.writeString(header)
        // Spanned texts go through CaretGravity, keeping spans that writeString would drop; the
        // reader must use the same helper.
        CaretGravity.write(textAboveHeader, dest, flags)
        CaretGravity.write(description, dest, flags)
        dest.writeString(image)
        backgroundColor?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run { dest.writeInt(0) }
        textColor?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run { dest.writeInt(0) }
        // The reader maps any non-zero int to true, which matches the 1 or 0 written here.
        dest.writeInt(if (showGradient) 1 else 0)
        gradientStartColor?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run { dest.writeInt(0) }
        gradientEndColor?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run { dest.writeInt(0) }
        dest.writeString(itemType.name)
        dest.writeString(differentiableId.name)
    }
}
