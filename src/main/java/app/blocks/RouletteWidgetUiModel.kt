/*
 * Wraps a loyalty roulette widget model as a feed block keyed by its id, written to a Parcel as
 * the id and then the widget.
 */
package app.blocks

import android.os.Parcel
import android.os.Parcelable
import zp0.LoyaltyFeedRouletteWidgetUiModel

data class RouletteWidgetUiModel(
    val id: String,
    val rouletteWidgetViewUiModel: LoyaltyFeedRouletteWidgetUiModel
) : Block() {

    override val diffKey: Any = id

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // createFromParcel reads in this same order, so reordering these writes would make it
        // misread the id.
        out.writeString(id)
        out.writeParcelable(rouletteWidgetViewUiModel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RouletteWidgetUiModel> = object : Parcelable.Creator<RouletteWidgetUiModel> {
            override fun createFromParcel(parcel: Parcel): RouletteWidgetUiModel {
                // A null id or widget in the parcel throws here from the non-null assertions.
                return RouletteWidgetUiModel(
                    parcel.readString()!!,
                    parcel.readParcelable<LoyaltyFeedRouletteWidgetUiModel>(LoyaltyFeedRouletteWidgetUiModel::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<RouletteWidgetUiModel?> = arrayOfNulls(size)
        }
    }
}
