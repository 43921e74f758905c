package app.blocks

import android.os.Parcel
import android.os.Parcelable
import subscription.SubscriptionsViewUiModel

data class SubscriptionsWidgetUiModel(
    val subscriptionsViewUiModel: SubscriptionsViewUiModel
) : Block() {

    /**
     * Every instance shares this fixed key, so a list can hold only one distinguishable
     * subscriptions block.
     */
    override val key: Any = "userSubscriptions"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(subscriptionsViewUiModel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionsWidgetUiModel> = WidgetParcelCreator(8)
    }
}
