/*
 * Carries the punch card widget of a feed: a background image, an optional subscribed card,
 * pop-ups and all cards, parcelled in that field order. Each list is written as a count followed
 * by its elements, and CREATOR reads the same sequence back, so writer and reader must change
 * together.
 */
package app.blocks

import android.os.Parcel
import android.os.Parcelable
import app.punchcard.model.PunchCardUiModel
import app.punchcard.model.PunchComparisonUiModel as PunchCardPopupUiModel
import app.util.CodecUtils

data class PunchCardWidgetUiModel(
    val backgroundImage: String,
    val subscribedPunch: PunchCardUiModel?,
    val popUps: ArrayList<PunchCardPopupUiModel>,
    val punchCards: ArrayList<PunchCardUiModel>
) : Block() {

    // Only one punch card widget per feed, so the class name serves as its key
    override val diffKey: Any = PunchCardWidgetUiModel::class.java.simpleName

    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(backgroundImage)
        // May be null; it is the only value read back without a non-null assertion, so an absent
        // subscribed card survives the round trip.
        out.writeParcelable(subscribedPunch, flags)

        for (popUp in CodecUtils.writeListSizeAndIterator(popUps, out)) {
            out.writeParcelable(popUp, flags)
        }
        // Pop-ups must come before punch cards, since the reader takes the first count for pop-ups
        // and the second for cards.
        for (punchCard in CodecUtils.writeListSizeAndIterator(punchCards, out)) {
            out.writeParcelable(punchCard, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PunchCardWidgetUiModel> = object : Parcelable.Creator<PunchCardWidgetUiModel> {
            override fun createFromParcel(parcel: Parcel): PunchCardWidgetUiModel {
                // The background image and every list element are asserted non-null, so any of
                // them missing from the parcel throws here.
                return PunchCardWidgetUiModel(
                    parcel.readString()!!,
                    parcel.readParcelable<PunchCardUiModel>(PunchCardUiModel::class.java.classLoader),
                    ArrayList<PunchCardPopupUiModel>().apply { repeat(parcel.readInt()) { add(parcel.readParcelable<PunchCardPopupUiModel>(PunchCardPopupUiModel::class.java.classLoader)!!) } },
                    ArrayList<PunchCardUiModel>().apply { repeat(parcel.readInt()) { add(parcel.readParcelable<PunchCardUiModel>(PunchCardUiModel::class.java.classLoader)!!) } }
                )
            }

            override fun newArray(size: Int): Array<PunchCardWidgetUiModel?> = arrayOfNulls(size)
        }
    }
}
