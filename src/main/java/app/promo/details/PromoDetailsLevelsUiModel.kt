/*
 * Holds a header resource, its text colour, a list of level items and a header model for the
 * levels carousel, and is diffed under the fixed LEVELS_CAROUSEL key. In the parcel the levels are
 * written as a count followed by each item, and the reader builds a list of exactly that many
 * before reading the header model.
 */
package app.promo.details

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator
import app.diff.DiffItem
import app.ui.model.HeaderViewUiModel

data class PromoDetailsLevelsUiModel(
    val headerRes: Int,
    val headerTextColor: Int,
    val levels: List<Parcelable>,
    val headerUiModel: HeaderViewUiModel,
) : ScreenProvider, Parcelable {
    override val diffKey = PromoDetailsItemType.LEVELS_CAROUSEL

    override fun provideScreen() = PromoDetailsItemType.LEVELS_CAROUSEL

    override fun getChangePayload(other: DiffItem) = other

    override fun areContentsTheSame(other: DiffItem) = this == other

    companion object {
        // Creator shared by the promo detail models, selected by index
        @JvmField
        val CREATOR: Parcelable.Creator<PromoDetailsLevelsUiModel> =
            ParcelableCreator.create { parcel ->
                PromoDetailsLevelsUiModel(
                    parcel.readInt(),
                    parcel.readInt(),
                    List(parcel.readInt()) { parcel.readParcelable<Parcelable>(PromoDetailsLevelsUiModel::class.java.classLoader)!! },
                    parcel.readParcelable(PromoDetailsLevelsUiModel::class.java.classLoader)!!,
                )
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(headerRes)
        dest.writeInt(headerTextColor)
        // Example: two levels write 2 and then two parcelables; List(2) on read calls
        // readParcelable twice before the header model is read.
        dest.writeInt(levels.size)
        levels.iterator().run {
            while (hasNext()) {
                // writeParcelable records each item's class name, so the reader can restore
                // different concrete level types through the class loader.
                dest.writeParcelable(next(), flags)
            }
        }
        dest.writeParcelable(headerUiModel, flags)
    }
}
