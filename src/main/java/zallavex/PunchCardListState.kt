/*
 * Parcelable list screen state holding the subscribed card, which may be null, and the full card
 * list; CREATOR rebuilds it from a Parcel in the order writeToParcel writes it.
 */
package zallavex

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator
import app.punchcard.model.PunchCardUiModel

data class PunchCardListState(
    val subscribedPunch: PunchCardUiModel?,
    val punchList: List<PunchCardUiModel>,
) : PunchCardUiState() {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The layout is an int flag, either 1 followed by the subscribed model or 0 alone, then
        // the list size and each model; reads must keep this order.
        if (subscribedPunch == null) out.writeInt(0)
        else {
            out.writeInt(1)
            subscribedPunch.writeToParcel(out, flags)
        }
        out.writeInt(punchList.size)
        punchList.forEach {
            it.writeToParcel(out, flags)
        }
    }

    override fun toString(): String =
        "Data(subscribedPunch=$subscribedPunch, punchList=$punchList)"

    companion object {
        // The shared parcel creator's index 21, moved here: read in the order written above.
        @JvmField
        val CREATOR: Parcelable.Creator<PunchCardListState> = ParcelableCreator.create { parcel ->
            PunchCardListState(
                if (parcel.readInt() == 0) null else PunchCardUiModel.CREATOR.createFromParcel(parcel),
                List(parcel.readInt()) { PunchCardUiModel.CREATOR.createFromParcel(parcel) },
            )
        }
    }
}
