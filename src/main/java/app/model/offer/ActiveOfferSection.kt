/*
 * Holds one offer tab (its optional id, title, offers, selection flag and icon model) and moves it
 * through an Android Parcel. writeToParcel lays the fields out in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order, so the two must change together.
 * The icon and items overrides satisfy AbstractOfferTab by returning the constructor values.
 */
package app.model.offer

import android.os.Parcel
import android.os.Parcelable
import app.bravelin.BraveLinViewUiModel
import app.offers.parcel.ShortOffer as OfferSingleUiModel
import app.util.CodecUtils

data class ActiveOfferSection(
    override val viewId: Int?,
    override val title: String,
    val offers: List<OfferSingleUiModel>,
    override val isSelected: Boolean,
    val braveLinViewModel: BraveLinViewUiModel,
) : AbstractOfferTab(1) {


    override val icon: BraveLinViewUiModel
        get() = braveLinViewModel

    override val items: List<OfferSingleUiModel>
        get() = offers

    /**
     * Replaces the generated data-class text so the output starts with Active rather than the
     * class name.
     */
    override fun toString(): String {
        return "Active(viewId=$viewId, title=$title, offers=$offers, isSelected=$isSelected, braveLinViewModel=$braveLinViewModel)"
    }

    /**
     * Field order is viewId, title, offer count, each offer, isSelected as 1 or 0, then
     * braveLinViewModel. createFromParcel reads in this order. Example: viewId 5 writes 1 then 5,
     * and null writes only 0.
     */
    override fun writeToParcel(`out`: Parcel, flags: Int) {
        // Nullable id is written as a presence flag followed by the value
        val id = viewId
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }
        out.writeString(title)
        `out`.writeInt(offers.size)
        offers.forEach { `out`.writeParcelable(it, flags) }
        `out`.writeInt(if (isSelected) 1 else 0)
        `out`.writeParcelable(braveLinViewModel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActiveOfferSection> = object : Parcelable.Creator<ActiveOfferSection> {
            override fun createFromParcel(`in`: Parcel): ActiveOfferSection = run {
                // Index 0 is ActiveOfferSection and 1 is AllOfferSection, matching their CREATOR
                // fields; newArray uses the same numbering.
                // Nullable Int: a 0 flag means null, otherwise the value follows, as
                // ActiveOfferSection.writeToParcel writes it.
                val viewId = if (`in`.readInt() != 0) `in`.readInt() else null
                val title = `in`.readString()!!
                val size = `in`.readInt()
                val offers = ArrayList<OfferSingleUiModel>(size)
                var i = 0
                while (i != size) {
                    // The helper returns the next index, and the loop ends only when it equals
                    // size exactly, so a count of 0 reads nothing.
                    i = CodecUtils.readParcelableClassInto(ActiveOfferSection::class.java, `in`, offers, i, 1)
                }
                val selected = `in`.readInt() != 0
                val braveLinViewModel: BraveLinViewUiModel = `in`.readParcelable(ActiveOfferSection::class.java.classLoader)!!
                ActiveOfferSection(viewId, title, offers, selected, braveLinViewModel)
            }

            override fun newArray(size: Int): Array<ActiveOfferSection?> = arrayOfNulls(size)
        }
    }

}
