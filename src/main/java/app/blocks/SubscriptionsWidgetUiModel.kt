/*
 * Wraps the user's subscriptions view as a feed block whose Parcel form is just that one nested
 * model.
 */
package app.blocks

import android.os.Parcel
import android.os.Parcelable
import subscription.SubscriptionsViewUiModel

data class SubscriptionsWidgetUiModel(
    val subscriptionsViewUiModel: SubscriptionsViewUiModel
) : Block() {

    /**
     * The fixed key makes every instance the same item to the diff, which then compares contents
     * through equals on the wrapped model.
     */
    override val diffKey: Any = "userSubscriptions"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(subscriptionsViewUiModel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionsWidgetUiModel> = object : Parcelable.Creator<SubscriptionsWidgetUiModel> {
            override fun createFromParcel(parcel: Parcel): SubscriptionsWidgetUiModel {
                // A missing model in the parcel throws from the non-null assertion.
                return SubscriptionsWidgetUiModel(
                    parcel.readParcelable<SubscriptionsViewUiModel>(SubscriptionsViewUiModel::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<SubscriptionsWidgetUiModel?> = arrayOfNulls(size)
        }
    }
}
