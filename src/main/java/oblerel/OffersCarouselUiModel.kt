/*
 * Parcelable model for an offers carousel: a header, an optional subtitle, a show-all button flag,
 * the offer cards, an optional header view model and the slide to open on. writeToParcel writes
 * the fields in constructor order, with the offers as a count followed by each card. CREATOR reads
 * them back in exactly that order, so the two must change together or every later field is
 * misread.
 */
package oblerel

import android.os.Parcel
import android.os.Parcelable
import app.ecom.offer.OfferCardUiModel
import app.ui.model.HeaderViewUiModel
import app.util.CodecUtils

data class OffersCarouselUiModel(
    val header: String,
    val textBelowHeader: String?,
    val isShowAllButtonVisible: Boolean,
    val offers: List<OfferCardUiModel>,
    val headerViewUiModel: HeaderViewUiModel?,
    /** The offer the carousel scrolls to once the offers are shown. */
    val selectedSlide: Int = 0,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Folds each field in declaration order with multiplier 31. A null subtitle or header view
     * model adds 0, and the flag adds 1 or 0.
     */
    override fun hashCode(): Int {
        var result = header.hashCode()
        result = result * 31 + (textBelowHeader?.hashCode() ?: 0)
        result = result * 31 + (if (isShowAllButtonVisible) 1 else 0)
        result = result * 31 + offers.hashCode()
        result = result * 31 + (headerViewUiModel?.hashCode() ?: 0)
        result = result * 31 + selectedSlide
        return result
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        out.writeString(header)
        out.writeString(textBelowHeader)
        out.writeInt(if (isShowAllButtonVisible) 1 else 0)
        // The helper writes the offer count into the parcel before the cards, and CREATOR reads
        // that count first to size its list.
        val iterator = CodecUtils.writeListSizeAndIterator(offers, out)
        while (iterator.hasNext()) {
            out.writeParcelable(iterator.next() as Parcelable, flags)
        }
        out.writeParcelable(headerViewUiModel, flags)
        out.writeInt(selectedSlide)
    }

    companion object {
        @JvmField @Suppress("UNCHECKED_CAST")
        val CREATOR = object : Parcelable.Creator<OffersCarouselUiModel> {
            override fun createFromParcel(parcel: Parcel): OffersCarouselUiModel = run {
                OffersCarouselUiModel(
                                parcel.readString()!!,
                                parcel.readString(),
                                parcel.readInt() != 0,
                                parcel.readInt().let { size ->
                                    ArrayList<OfferCardUiModel>(size).apply {
                                        var i = 0
                                        // Each call gets the current index and assigns the index
                                        // it returns. The loop stops once that index equals the
                                        // count, so a count of 0 reads no cards.
                                        while (i != size) i = CodecUtils.readParcelableClassInto(OffersCarouselUiModel::class.java, parcel, this, i, 1)
                                    }
                                },
                                parcel.readParcelable<HeaderViewUiModel>(OffersCarouselUiModel::class.java.classLoader),
                                parcel.readInt()
                            )
            } as OffersCarouselUiModel

            override fun newArray(size: Int) = arrayOfNulls<OffersCarouselUiModel>(size)
        }
    }
}
