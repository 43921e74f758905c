package zallavex

import android.os.Parcel
import android.os.Parcelable
import app.creators.SharedParcelableCreator
import app.parcels.writeListSizeAndIterator
import app.punchcard.model.PunchCardUiModel

data class PunchCardListState(
    val subscribedPunch: PunchCardUiModel?,
    val evsaRia: List<PunchCardUiModel>,
) : PunchCardUiState() {

    override fun describeContents() = 0

    /**
     * Field order is the wire format: a 0/1 presence flag, then the optional subscribed card, then
     * the list size and each card. A reader must consume them in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (subscribedPunch == null) out.writeInt(0)
        else {
            out.writeInt(1)
            subscribedPunch.writeToParcel(out, flags)
        }
        evsaRia.writeListSizeAndIterator(out).forEach {
            it.writeToParcel(out, flags)
        }
    }

    override fun toString(): String =
        "Data(subscribedPunch=$subscribedPunch, evsaRia=$evsaRia)"

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<PunchCardListState> =
            SharedParcelableCreator(21) as Parcelable.Creator<PunchCardListState>
    }
}
