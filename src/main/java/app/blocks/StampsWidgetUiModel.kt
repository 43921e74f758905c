package app.blocks

import android.os.Parcel
import android.os.Parcelable
import app.stamps.TitleModel

data class StampsWidgetUiModel(
    val id:String,
    val stampsWidgetUiModel: TitleModel
) : Block() {

    override val key: Any =id

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Id goes first, then the title model; the creator built with 7 must read this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeParcelable(stampsWidgetUiModel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StampsWidgetUiModel> = WidgetParcelCreator(7)
    }
}
