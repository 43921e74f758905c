/*
 * Holds the other offer-tab variant, with the same fields and Parcel layout as ActiveOfferSection;
 * it differs in its toString prefix and the number passed to AbstractOfferTab. writeToParcel and
 * CREATOR must keep one field order: optional id, title, offers, selection flag, icon model.
 */
package app.model.offer

import android.os.Parcel
import android.os.Parcelable
import app.bravelin.BraveLinViewUiModel
import app.offers.parcel.ShortOffer as OfferSingleUiModel
import app.util.CodecUtils

data class AllOfferSection(
    override val viewId: Int?,
    override val title: String,
    val offers: List<OfferSingleUiModel>,
    override val isSelected: Boolean,
    val braveLinViewModel: BraveLinViewUiModel,
) : AbstractOfferTab(0) {

    override val icon: BraveLinViewUiModel
        get() = braveLinViewModel

    override val items: List<OfferSingleUiModel>
        get() = offers

    /**
     * Custom text starting with All instead of the generated data-class format.
     */
    override fun toString(): String {
        return "All(viewId=$viewId, title=$title, offers=$offers, isSelected=$isSelected, braveLinViewModel=$braveLinViewModel)"
    }


    /**
     * Reading mirrors this order exactly: flag and id, title, count and offers, selection int,
     * icon model.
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
        val CREATOR: Parcelable.Creator<AllOfferSection> = object : Parcelable.Creator<AllOfferSection> {
            override fun createFromParcel(`in`: Parcel): AllOfferSection = run {
                // A 0 flag yields null and no value is read. Any other flag means the id follows,
                // so 1, 42 gives 42.
                val viewId = if (`in`.readInt() != 0) `in`.readInt() else null
                val title = `in`.readString()!!
                val size = `in`.readInt()
                val offers = ArrayList<OfferSingleUiModel>(size)
                var i = 0
                while (i != size) {
                    // Loops until the returned index equals size; a count of 0 leaves offers
                    // empty.
                    i = CodecUtils.readParcelableClassInto(AllOfferSection::class.java, `in`, offers, i, 1)
                }
                val selected = `in`.readInt() != 0
                // A null icon model throws here at !!, as a null title does above.
                val braveLinViewModel: BraveLinViewUiModel = `in`.readParcelable(AllOfferSection::class.java.classLoader)!!
                AllOfferSection(viewId, title, offers, selected, braveLinViewModel)
            }

            override fun newArray(size: Int): Array<AllOfferSection?> = arrayOfNulls(size)
        }
    }


}
