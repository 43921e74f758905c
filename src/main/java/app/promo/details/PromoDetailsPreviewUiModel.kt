/*
 * Holds the top preview of the promo details: a background image URL, an optional icon, an
 * optional optimized image, an optional background colour and a height dimension resource. It is
 * diffed under the fixed PREVIEW key and parcelled in the same field order that CREATOR reads.
 */
package app.promo.details

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator
import app.diff.DiffItem
import feedui.IconUiModel
import app.common3.OptimizedImage
import ru.av.vkusomania.R

/**
 * heightResId is a resource id, not a pixel size, and defaults to the minimum header background
 * height dimension.
 */
data class PromoDetailsPreviewUiModel(
    val backgroundImageUrl: String,
    val icon: IconUiModel?,
    val optimizedImage: OptimizedImage?,
    val backgroundColor: Int? = null,
    val heightResId: Int = R.dimen.promo_details_header_background_min_height
) : ScreenProvider, Parcelable {
    override val diffKey = PromoDetailsItemType.PREVIEW

    override fun provideScreen() = PromoDetailsItemType.PREVIEW

    override fun getChangePayload(other: DiffItem) = other

    override fun areContentsTheSame(other: DiffItem) = this == other

    /**
     * The icon is read without !!, so a null icon comes back as null; optimizedImage goes through
     * Java serialization, and the cast to OptimizedImage? keeps null as null.
     */
    companion object {
        // Creator shared by the promo detail models, selected by index
        @JvmField
        val CREATOR: Parcelable.Creator<PromoDetailsPreviewUiModel> =
            ParcelableCreator.create { parcel ->
                PromoDetailsPreviewUiModel(
                    parcel.readString()!!,
                    parcel.readParcelable(PromoDetailsPreviewUiModel::class.java.classLoader),
                    parcel.readSerializable() as OptimizedImage?,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readInt(),
                )
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(backgroundImageUrl)
        dest.writeParcelable(icon, flags)
        dest.writeSerializable(optimizedImage)
        if (backgroundColor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(backgroundColor)
        }
        // heightResId is never null, so it is written bare with no presence flag and read back
        // with a plain readInt.
        dest.writeInt(heightResId)
    }
}
