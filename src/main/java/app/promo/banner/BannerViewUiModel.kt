/*
 * Holds the data for one promo banner view and lets it travel through an Android Parcel. Equality
 * and hashing cover all ten constructor properties, so two models built from the same inputs
 * compare equal. writeToParcel and CREATOR.createFromParcel must stay in lock-step: each field is
 * written and read in the same order, and each nullable int and the tag is preceded by a 0/1
 * presence flag. The nested tag is written inline by its own writeToParcel and read back through
 * TagUiModel.CREATOR, not as a separate Parcelable entry.
 */
package app.promo.banner

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannedString
import android.text.TextUtils
import androidx.annotation.ColorInt
import app.content.LinkType

class BannerViewUiModel(
    val bannerType: BannerType,
    val description: SpannedString,
    @ColorInt val descriptionTextColor: Int?,
    val backgroundImage: String?,
    @ColorInt val backgroundColor: Int?,
    @ColorInt val textColor: Int?,
    val linkType: LinkType,
    val link: String?,
    val tag: TagUiModel?,
    val imageFullViewMode: Boolean
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BannerViewUiModel) return false
        if (bannerType != other.bannerType) return false
        if (description != other.description) return false
        if (descriptionTextColor != other.descriptionTextColor) return false
        if (backgroundImage != other.backgroundImage) return false
        if (backgroundColor != other.backgroundColor) return false
        if (textColor != other.textColor) return false
        if (linkType != other.linkType) return false
        if (link != other.link) return false
        if (tag != other.tag) return false
        if (imageFullViewMode != other.imageFullViewMode) return false
        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 before adding the next field, so field
        // order shapes the result, null fields add 0, and overflow simply wraps as normal Int
        // arithmetic.
        var result = bannerType.hashCode()
        result = (result * 31) + description.hashCode()
        result = (result * 31) + (descriptionTextColor?.hashCode() ?: 0)
        result = (result * 31) + (backgroundImage?.hashCode() ?: 0)
        result = (result * 31) + (backgroundColor?.hashCode() ?: 0)
        result = (result * 31) + (textColor?.hashCode() ?: 0)
        result = (result * 31) + linkType.hashCode()
        result = (result * 31) + (link?.hashCode() ?: 0)
        result = (result * 31) + (tag?.hashCode() ?: 0)
        result = (result * 31) + (if (imageFullViewMode) 1 else 0)
        return result
    }

    override fun toString(): String =
        "BannerViewUiModel(bannerType=$bannerType, description=$description, descriptionTextColor=$descriptionTextColor, backgroundImage=$backgroundImage, backgroundColor=$backgroundColor, textColor=$textColor, linkType=$linkType, link=$link, tag=$tag, imageFullViewMode=$imageFullViewMode)"


    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Written with writeParcelable, so the reader must use readParcelable with BannerType's
        // class loader at the same position.
        out.writeParcelable(bannerType, flags)
        // TextUtils.writeToParcel keeps the text together with its parcelable spans; the reader
        // restores it with CHAR_SEQUENCE_CREATOR and wraps it back into a SpannedString.
        TextUtils.writeToParcel(description, out, flags)
        // The flag is needed because any int, including 0, is a valid colour; for example, null is
        // written as a single 0, while 0xFF000000 is written as 1 followed by that value.
        if (descriptionTextColor == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(descriptionTextColor)
        }
        out.writeString(backgroundImage)
        if (backgroundColor == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(backgroundColor)
        }
        if (textColor == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(textColor)
        }
        // The enum is stored by its constant name; a name that no longer matches a LinkType
        // constant makes valueOf throw IllegalArgumentException on read.
        out.writeString(linkType.name)
        out.writeString(link)
        if (tag == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The tag writes its fields inline with no class header, so the reader must call
            // TagUiModel.CREATOR directly right after reading a non-zero flag.
            tag.writeToParcel(out, flags)
        }
        // Stored as 1 or 0; the reader treats any non-zero value as true.
        out.writeInt(if (imageFullViewMode) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BannerViewUiModel> {
            override fun createFromParcel(parcel: Parcel): BannerViewUiModel {
                // readParcelable returns a nullable value; the !! turns a missing or misaligned
                // banner type into a NullPointerException instead of an invalid model.
                val bannerType = parcel.readParcelable<BannerType>(BannerType::class.java.classLoader)!!
                val description = SpannedString(TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel))
                // The flag is read first and the following int is consumed only when the flag is
                // non-zero, mirroring the writer; reading in any other order shifts every later
                // field.
                val descriptionTextColor = if (parcel.readInt() == 0) null else parcel.readInt()
                val backgroundImage = parcel.readString()
                val backgroundColor = if (parcel.readInt() == 0) null else parcel.readInt()
                val textColor = if (parcel.readInt() == 0) null else parcel.readInt()
                val linkType = LinkType.valueOf(parcel.readString()!!)
                val link = parcel.readString()
                val tag = if (parcel.readInt() == 0) null else TagUiModel.CREATOR.createFromParcel(parcel)
                val imageFullViewMode = parcel.readInt() != 0
                return BannerViewUiModel(
                    bannerType = bannerType,
                    description = description,
                    descriptionTextColor = descriptionTextColor,
                    backgroundImage = backgroundImage,
                    backgroundColor = backgroundColor,
                    textColor = textColor,
                    linkType = linkType,
                    link = link,
                    tag = tag,
                    imageFullViewMode = imageFullViewMode
                )
            }

            // Required by Parcelable.Creator; it yields an array of the requested size filled with
            // nulls.
            override fun newArray(size: Int): Array<BannerViewUiModel?> = arrayOfNulls(size)
        }
    }
}
