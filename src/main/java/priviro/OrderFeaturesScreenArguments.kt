package priviro

import android.os.Parcel
import android.os.Parcelable
import app.order.feature.ActionResult

data class GarreVikScreenArguments(val screenMode: ActionResult) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the mode's name goes into the parcel; no other state of this class is written.
        out.writeString(screenMode.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GarreVikScreenArguments> = object : Parcelable.Creator<GarreVikScreenArguments> {
            override fun createFromParcel(parcel: Parcel): GarreVikScreenArguments = run {
                GarreVikScreenArguments(
                    screenMode = ActionResult.valueOf(parcel.readString()!!),
                )
            }

            override fun newArray(size: Int): Array<GarreVikScreenArguments?> = arrayOfNulls(size)
        }
    }
}
