/*
 * Wraps a stamps title model as a feed block keyed by its id, with a default click event and a
 * Parcel round trip of id then model.
 */
package app.blocks

import android.os.Parcel
import android.os.Parcelable
import app.loyalty9.OnStampProgramClick
import app.stamps.TitleModel

data class StampsWidgetUiModel(
    val id:String,
    val stampsWidgetUiModel: TitleModel
) : Block() {

    override val diffKey: Any =id

    /** A tap on the widget opens the stamps. */
    val defaultEvent get() = OnStampProgramClick(id)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeParcelable(stampsWidgetUiModel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StampsWidgetUiModel> = object : Parcelable.Creator<StampsWidgetUiModel> {
            override fun createFromParcel(parcel: Parcel): StampsWidgetUiModel {
                // Reads in write order, id then model, and throws if either is missing.
                return StampsWidgetUiModel(
                    parcel.readString()!!,
                    parcel.readParcelable<TitleModel>(TitleModel::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<StampsWidgetUiModel?> = arrayOfNulls(size)
        }
    }
}
