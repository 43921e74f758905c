/*
 * Parcelable screen arguments that carry one ActionResult mode, written to a Parcel as its enum
 * name and read back with valueOf.
 */
package priviro

import android.os.Parcel
import android.os.Parcelable
import app.order.feature.ActionResult

data class OrderFeaturesScreenArguments(val screenMode: ActionResult) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(screenMode.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderFeaturesScreenArguments> = object : Parcelable.Creator<OrderFeaturesScreenArguments> {
            override fun createFromParcel(parcel: Parcel): OrderFeaturesScreenArguments = run {
                // The stored name must match a current ActionResult constant: a missing string
                // fails on the null check, and an unknown name makes valueOf throw.
                OrderFeaturesScreenArguments(
                    screenMode = ActionResult.valueOf(parcel.readString()!!),
                )
            }

            override fun newArray(size: Int): Array<OrderFeaturesScreenArguments?> = arrayOfNulls(size)
        }
    }
}
