/*
 * Holds a special-collections widget with value equality and Parcel support: an id, an optional
 * link and a required offers carousel. writeToParcel writes the id, the link and the carousel in
 * that order, and CREATOR reads them back the same way. The link may round-trip as null, while the
 * carousel must be present.
 */
package app.home.widgets

import android.os.Parcel
import app.common.value.BaseValueObject
import feedui.LinkUiModel
import oblerel.OffersCarouselUiModel
import android.os.Parcelable

class SpecialCollectionsWidgetUiModel(
        val id: String,
        val linkUiModel: LinkUiModel?,
        val offersCarouselUiModel: OffersCarouselUiModel
) : BaseValueObject() {

    override fun stringValue(): String = id

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // writeParcelable stores a null link as a null marker. readParcelable then returns null
        // for it, and the carousel that follows is still read from the right place.
        out.writeParcelable(linkUiModel, flags)
        out.writeParcelable(offersCarouselUiModel, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SpecialCollectionsWidgetUiModel> {
            override fun createFromParcel(parcel: Parcel): SpecialCollectionsWidgetUiModel = run {
                val id = parcel.readString()!!
                val collectionsUiModel = parcel.readParcelable<LinkUiModel>(
                    SpecialCollectionsWidgetUiModel::class.java.classLoader
                )
                val offersUiModel = parcel.readParcelable<OffersCarouselUiModel>(
                    SpecialCollectionsWidgetUiModel::class.java.classLoader
                )
                // Only the carousel is asserted non-null, after both reads; a null carousel throws
                // NullPointerException here.
                SpecialCollectionsWidgetUiModel(
                    id = id,
                    linkUiModel = collectionsUiModel,
                    offersCarouselUiModel = offersUiModel!!
                )
            } as SpecialCollectionsWidgetUiModel

            override fun newArray(size: Int) = arrayOfNulls<SpecialCollectionsWidgetUiModel>(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpecialCollectionsWidgetUiModel) return false

        if (id != other.id) return false
        if (linkUiModel != other.linkUiModel) return false
        if (offersCarouselUiModel != other.offersCarouselUiModel) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // A null link contributes 0 and the other fields use their own hash, with each step
        // multiplying the running total by 31.
        result = 31 * result + (linkUiModel?.hashCode() ?: 0)
        result = 31 * result + offersCarouselUiModel.hashCode()
        return result
    }

    override fun toString(): String {
        return "SpecialCollectionsWidgetUiModel(id=$id, linkUiModel=$linkUiModel, offersCarouselUiModel=$offersCarouselUiModel)"
    }

}
